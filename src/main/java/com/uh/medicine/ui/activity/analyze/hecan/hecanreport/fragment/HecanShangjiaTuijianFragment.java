/*
 * Shows a store directory as two linked lists: store categories on the left and the stores of the
 * selected category on the right. onCreateView first configures the global ImageLoader, then
 * builds both RecyclerViews and requests a store-list JSON from a fixed OSS path. The handler
 * parses the reply into dataResult, fills one StoreBean per category and preselects the first
 * category. Selecting a category rebuilds the right list from dataResult. Selecting a store opens
 * StoreGoodsListActivity for that store.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.store.StoreLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.store.StoreRightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.store.StoreBean;
import com.uh.medicine.tworecyclerview.bean.store.StoreItem;
import com.uh.medicine.tworecyclerview.entity.store.StoreDataResult;
import com.uh.medicine.tworecyclerview.utils.CacheUtils;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
import com.uh.medicine.ui.activity.shop.StoreGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

public class HecanShangjiaTuijianFragment extends Fragment{
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private String imageCacheDir = CacheUtils.getMyCacheDir("/imageCache/");

    private StoreLeftAdapter storeleftAdapter;
    private StoreRightAdapter storerightAdapter;

    /**
     * Set only by handler_result; getRightDataList reads it, so a category click is only
     * meaningful after the JSON has arrived.
     */
    public  StoreDataResult dataResult;

    private final List<StoreBean> leftList = new ArrayList<>();
    /**
     * Collects copies of the stores from all categories in category order; it is refilled on each
     * reply.
     */
    private final List<StoreItem> rightList = new ArrayList<>();
    /**
     * One shared instance that is cleared and refilled by getRightDataList, so the right adapter
     * always holds this same list object.
     */
    private final List<StoreItem> rightDataList = new ArrayList<>();
    private int Screen_Width ;//屏幕的宽
    private int Screen_Height ;//屏幕的高

    private LinearLayout.LayoutParams lp ;

    private DisplayImageOptions defaultOptions;

    private String oss_storelist_path = "https://oss-bucket.example/test/shop/storelist.json";
    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi", "onStart is invoke");
        //判断Fragment是否已经添加到Activtiy中
        if(isAdded()) {
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tcm_shop, null);
        // Configures the ImageLoader singleton before any views, adapters or list content exist.
        initData();

        initView(view);
        return view;
    }

    protected void initData() {
        initImageLoader(getActivity());
    }
    protected void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);

        initLeftRecyclerView();
        initRightRecyclerView();

        // Requested only after both adapters exist, because handler_result writes straight into
        // them.
        getstorelist(oss_storelist_path);
    }

    /*************
     * 获取店铺列表
     * json内容交由handler_result处理
     */
    public void getstorelist(String url) {
        // 数据显示
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), url, handler_result);
        ossJsonThread.start();
    }
    /**
     * Created on the main thread, so it runs there and may touch the adapters. A reply whose text
     * contains "NoSuchKey", the error code OSS returns for a missing object, is ignored, and the
     * lists keep their previous contents.
     */
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!msg.obj.toString().contains("NoSuchKey")) {
                dataResult = new Gson().fromJson(msg.obj.toString(), StoreDataResult.class);
                // Cleared before refilling, so a repeated reply replaces the categories instead of
                // appending to them.
                leftList.clear();
                rightList.clear();
                for (int i = 0; i < dataResult.getResults().size(); i++)
                {
                    List<StoreItem> right_data_list = new ArrayList<>();
                    for(int j=0;j<dataResult.getResults().get(i).getStoreList().size();j++)
                    {
                        StoreItem storeItem = dataResult.getResults().get(i).getStoreList().get(j);
                        // Each store is copied into a new StoreItem with type 1 and a final
                        // argument of -1, keeping only its id, name, main business and avatar.
                        StoreItem smallItem = new StoreItem(1, storeItem.store_id,  storeItem.store_name,
                                storeItem.store_mainbusiness,storeItem.store_avatar,-1);
                        right_data_list.add(smallItem);
                    }
                    // Category ids here are zero-based indexes into dataResult's results.
                    StoreBean bean = new StoreBean(i, dataResult.getResults().get(i).storeclass, right_data_list);
                    leftList.add(bean);
                    rightList.addAll(bean.getStoreList());
                }
                storeleftAdapter.setListData(leftList);
                storeleftAdapter.setSelectedPosition(0);
                // Category 0 is preselected, so the right column starts with the first category's
                // stores.
                storerightAdapter.setListData(getRightDataList(0));

                storeleftAdapter.notifyDataSetChanged();
                storerightAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds fresh copies of category i's stores from dataResult and returns the shared
     * rightDataList; for example, i = 2 fills it with the third category's stores. An index
     * outside the results list throws.
     */
    public List<StoreItem> getRightDataList(int i)
    {
        // Clearing first keeps a category's stores from piling up on those of the previously
        // selected one.
        rightDataList.clear();
        List<StoreItem> rightList = new ArrayList<>();
        for(int j=0;j<dataResult.getResults().get(i).getStoreList().size();j++)
        {
            StoreItem storeItem = dataResult.getResults().get(i).getStoreList().get(j);
            StoreItem smallItem = new StoreItem(1, storeItem.store_id,  storeItem.store_name,
                    storeItem.store_mainbusiness,storeItem.store_avatar,-1);
            rightList.add(smallItem);
        }
        rightDataList.addAll(rightList);
        return rightDataList;
    }

    private void initLeftRecyclerView() {
        // 布局管理器，负责测量、布局item。(必须)
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 设置适配器，负责创建ViewHolder和绑定数据。(必须)
        storeleftAdapter = new StoreLeftAdapter();
        leftRecyclerView.setAdapter(storeleftAdapter);

        // 设置Item点击事件。(可选)
        storeleftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreBean>() {
            @Override
            public void onItemClick(StoreBean item, int index) {
                onClickLeftItem(index);
            }
        });
    }

    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        storerightAdapter = new StoreRightAdapter();
        rightRecyclerView.setAdapter(storerightAdapter);
        storerightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreItem>() {
            @Override
            public void onItemClick(StoreItem item, int index) {
                // Shows the store name immediately followed by its numeric id, with no separator.
                Toast.makeText(getActivity(), item.store_name+item.store_id , Toast.LENGTH_SHORT).show();
                // 跳转页面
                Intent chayinIntent = new Intent(getActivity(), StoreGoodsListActivity.class);
                Bundle bundle_chayin = new Bundle();
                bundle_chayin.putString("store_name",item.store_name);
                bundle_chayin.putInt("store_id",item.store_id);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }
        });

    }
    /**
     * Marks the category, repositions the left list around it and reloads the right list with that
     * category's stores before redrawing it.
     */
    private void onClickLeftItem(int index) {
        storeleftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);
        storerightAdapter.setListData(getRightDataList(index));
        storerightAdapter.notifyDataSetChanged();
    }
    /**
     * Sets the display options and loader configuration for the whole app, because ImageLoader is
     * a singleton. Empty URIs, failed loads and pending loads all show the same loading drawable.
     */
    public   void initImageLoader(Context context) {
        defaultOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .cacheInMemory(true)// 是否緩存都內存中
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .showStubImage(R.drawable.loading)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true)// 是否緩存到sd卡上
                .build();

        // Uses three low-priority threads with weakly held memory entries, and keeps one in-memory
        // size per image. The disc cache holds up to 100 files with MD5-derived names, and images
        // are stored as JPEG at quality 90 within 400x480.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .threadPriority(Thread.MIN_PRIORITY)
                .threadPoolSize(3)
                .discCacheExtraOptions(400, 480, Bitmap.CompressFormat.JPEG,90, null)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(100)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs()
                .build();
        System.out.println("================init======================");
        // The singleton is initialized each time the fragment creates its view.
        ImageLoader.getInstance().init(config);
    }
}

/*
 * Shows recommended goods in two linked lists: categories on the left and the goods of the
 * selected category on the right. onCreateView sets up the image loader and both RecyclerViews,
 * builds a request from either a name passed in the arguments or a parcelled
 * HecanResultAsk3Entity, and starts the request on a background thread. The reply comes back as a
 * Message to handler_result, which parses it into dataResult, fills the left list and shows the
 * goods of the first category. A left click refills the right list from dataResult; a right click
 * opens GoodsInfoActivity with that item's ids and buy URL.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.TuijianDataImpl;
import com.uh.medicine.tworecyclerview.adapter.store_goods.StoreGoodsAdapter;
import com.uh.medicine.tworecyclerview.adapter.tuijian.TuijianLeftAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;
import com.uh.medicine.tworecyclerview.bean.tuijian.GoodsTuijianBean;
import com.uh.medicine.tworecyclerview.entity.tuijian.GoodTuijianDataResult;
import com.uh.medicine.tworecyclerview.utils.CacheUtils;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.HecanResultAsk3Entity;
import com.uh.medicine.ui.activity.fenzhen.fragment.tuijian.TuijianJson;
import com.uh.medicine.ui.activity.shop.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class HecanGoodsTuijianFragment extends Fragment {
    private String imageCacheDir = CacheUtils.getMyCacheDir("/imageCache/");
    private int Screen_Width;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private LinearLayout.LayoutParams lp;
    private DisplayImageOptions defaultOptions;
    private String oss_storelist_path = "https://shop-assets.example/test/shop/storelist.json";
    private TuijianLeftAdapter tuijianleftAdapter;
    /**
     * One entry per result category, rebuilt on each reply; a row's position is also its index
     * into dataResult.getResults().
     */
    private final List<GoodsTuijianBean> leftList = new ArrayList<>();
    private StoreGoodsAdapter storeGoodsAdapter;
    private final List<StoreGoodsItem> rightList = new ArrayList<>();
    /**
     * Holds the goods of the selected category; getRightDataList refills this same instance, and
     * the right-click handler reads it by position.
     */
    private final List<StoreGoodsItem> rightDataList = new ArrayList<>();
    /**
     * Stays null until handler_result parses a reply; getRightDataList needs it to be set.
     */
    public GoodTuijianDataResult dataResult;
    private SharedPreferences sp;
    private String account_name = "";
    private HecanResultAsk3Entity mEntity_hecanresult;
    private int Screen_Height;

    @Override
    public void onStart() {
        super.onStart();
        Log.d("FezenTizhi", "onStart is invoke");
        if (isAdded()) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tcm_shop, null);
        // The account name falls back to an empty string when the "account" key is absent; it is
        // sent with the request in getTuijian.
        sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        account_name = sp.getString("account", "");
        initData();
        // This must run before getTuijian, because handler_result writes to the two adapters that
        // initView creates.
        initView(view);
        String hecan_result = "";
        //根据推荐类型决定证候名称来源：直接传入的证候名或n3结果
        if (Boolean.valueOf(getArguments().getBoolean("tuijian_type"))) {
            hecan_result = getArguments().getString("zhenghouname");
        } else {
            //n3结果数据封装类
            mEntity_hecanresult = getArguments().getParcelable("hecanresult");
            // getBoolean gives false when "tuijian_type" is absent, so this branch is the default
            // and reads the hecanresult field of the HecanResultAsk3Entity stored under
            // "hecanresult".
            hecan_result = mEntity_hecanresult.hecanresult;
        }
        //生成推荐请求json
        TuijianJson getJson = new TuijianJson();
        // The chosen name becomes the request body, which getTuijian passes unchanged to
        // TuijianDataImpl.
        String tuijian_json = getJson.json_hecan_tuijian(hecan_result);
        //获取推荐信息
        getTuijian(tuijian_json);
        return view;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        initImageLoader(getActivity());
    }

    protected void initView(View view) {
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        initLeftRecyclerView();
        initRightRecyclerView();
    }

    /**
     * 调用获取店铺信息的线程
     */
    public void getstorelist(String url) {
        // OssJsonThread also reports to handler_result, so its reply goes through the same parsing
        // as the recommendation reply.
        OssJsonThread ossJsonThread = new OssJsonThread(getActivity(), url, handler_result);
        ossJsonThread.start();
    }

    /**
     * 调用一下接口，获取推荐信息
     */
    public void getTuijian(final String item_json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取店铺信息及内带的店铺有售的调养商品信息
                TuijianDataImpl tuijianDataImpl = new TuijianDataImpl(getActivity(), handler_result);
                // The request runs off the main thread; results return through handler_result,
                // whose handleMessage runs on the looper of the thread that created the Handler.
                tuijianDataImpl.get_hecan_tuijian("hecan", account_name, item_json);
            }
        }).start();
    }

    /**
     * 处理解析完的数据
     */
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply whose text contains "NoSuchKey" is dropped entirely, and both lists stay as
            // they were.
            if (!msg.obj.toString().contains("NoSuchKey")) {
                dataResult = new Gson().fromJson(msg.obj.toString(), GoodTuijianDataResult.class);
                leftList.clear();
                // Each result becomes one left row, with its index as id and tuijian_gc_name as
                // label; its goods list stays empty because goods are read from dataResult when a
                // row is selected.
                for (int i = 0; i < dataResult.getResults().size(); i++) {
                    List<StoreGoodsItem> storegoodsItem = new ArrayList<StoreGoodsItem>();
                    GoodsTuijianBean goodsTuijianBean = new GoodsTuijianBean(i, dataResult.getResults().get(i).tuijian_gc_name, storegoodsItem);
                    leftList.add(goodsTuijianBean);
                }
                // With no results neither adapter is updated. Otherwise the first category is
                // selected and its goods are shown: three results give three left rows, row 0
                // highlighted, and the goods of result 0 on the right.
                if (leftList.size() > 0) {
                    tuijianleftAdapter.setListData(leftList);
                    tuijianleftAdapter.setSelectedPosition(0);
                    storeGoodsAdapter.setListData(getRightDataList(0));
                    tuijianleftAdapter.notifyDataSetChanged();
                    storeGoodsAdapter.notifyDataSetChanged();
                }

            }
        }
    };


    /**
     * 获取左侧所选项对应的右边列表数据
     */
    public List<StoreGoodsItem> getRightDataList(int storepostion) {
        // Clears and refills the shared field instead of building a new list, so the adapter and
        // the right-click handler see the same items; storepostion must be a valid index into
        // dataResult.getResults().
        rightDataList.clear();
        List<StoreGoodsItem> temp = new ArrayList<>();
        for (int i = 0; i < dataResult.getResults().get(storepostion).getGoodslist().size(); i++) {
            StoreGoodsItem item = dataResult.getResults().get(storepostion).getGoodslist().get(i);
            // Copies only the item fields the right list uses, passing 1 as the first argument and
            // -1 as the last.
            StoreGoodsItem storeGoodsItem = new StoreGoodsItem(1, item.store_id, item.goods_id, item.goods_name, item.goods_advword, item.goods_image, item.buy_url, -1);
            temp.add(storeGoodsItem);
        }
        rightDataList.addAll(temp);
        return rightDataList;
    }

    /**
     * 初始化左边列表
     */
    private void initLeftRecyclerView() {
        // Turning off change animations stops rows from cross-fading when the selection moves; the
        // cast relies on the default animator being a SimpleItemAnimator.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        tuijianleftAdapter = new TuijianLeftAdapter();
        leftRecyclerView.setAdapter(tuijianleftAdapter);
        tuijianleftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<GoodsTuijianBean>() {
            @Override
            public void onItemClick(GoodsTuijianBean item, int position) {
                onClickLeftItem(position);
            }
        });
    }

    /**
     * 初始化右边列表
     */
    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        storeGoodsAdapter = new StoreGoodsAdapter();
        rightRecyclerView.setAdapter(storeGoodsAdapter);
        storeGoodsAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreGoodsItem>() {
            @Override
            public void onItemClick(StoreGoodsItem item, int position) {
                Intent chayinIntent = new Intent(getActivity(), GoodsInfoActivity.class);
                Bundle bundle_chayin = new Bundle();
                // position indexes rightDataList, which matches what the adapter shows because
                // getRightDataList filled both.
                int goods_id = rightDataList.get(position).goods_id;
                int store_id = rightDataList.get(position).store_id;
                String buy_url = rightDataList.get(position).buy_url;
                bundle_chayin.putInt("goods_id", goods_id);
                bundle_chayin.putInt("store_id", store_id);
                bundle_chayin.putString("buy_url", buy_url);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }
        });
    }

    /**
     * Highlights the clicked row, scrolls it toward the middle, then swaps the right list to that
     * category's goods, e.g. clicking row 2 shows the goods of result 2.
     */
    private void onClickLeftItem(int position) {
        tuijianleftAdapter.setSelectedPosition(position);
        MyUtils.moveToMiddle(leftRecyclerView, position);
        initGoodsRecyclerView(position);
    }

    /**
     * 刷新商品列表
     */
    private void initGoodsRecyclerView(int position) {
        storeGoodsAdapter.setListData(getRightDataList(position));
        storeGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * Description: 初始化商家logo数据
     */
    public void initImageLoader(Context context) {
        // The later bitmapConfig(RGB_565) call replaces the earlier ALPHA_8 setting, because each
        // builder call overwrites the last value.
        defaultOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                // 设置图片的解码类型//
                .bitmapConfig(Bitmap.Config.ALPHA_8)// 设置图片的解码类型//
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中//
                .showImageForEmptyUri(R.drawable.loading)// 设置图片Uri为空或是错误的时候显示的图片//
                .showImageOnFail(R.drawable.loading)// 设置图片加载或解码过程中发生错误显示的图片//
                .showStubImage(R.drawable.loading)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中//
                .build();// 构建完成//
        // Sets up the shared ImageLoader: up to three loader threads, newest task first (LIFO), a
        // weak-reference memory cache, and a disc cache of at most 100 MD5-named files saved as
        // JPEG at quality 90 within 400x480.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache()).threadPriority(1)
                .threadPoolSize(3).discCacheExtraOptions(400, 480, Bitmap.CompressFormat.JPEG, 90, null)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).discCacheFileCount(100)
                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions).writeDebugLogs().build();
        System.out.println("================init======================");
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }


}

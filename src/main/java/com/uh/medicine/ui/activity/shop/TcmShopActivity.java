/*
 * Two-pane store directory: store categories on the left, and the stores of the selected category
 * on the right. onCreate configures the image loader, sets up both lists, then starts fetching the
 * store list JSON. handler_result parses the reply into one StoreBean per category, selects
 * category 0 and fills the right pane. A left tap calls onClickLeftItem, which reselects the row
 * and rebuilds the right pane from dataResult through getRightDataList. A right tap opens
 * StoreGoodsListActivity for that store, so getRightDataList works only after a reply has been
 * parsed.
 */
package com.uh.medicine.ui.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.List;

public class TcmShopActivity extends Activity {
    private RecyclerView leftRecyclerView, rightRecyclerView;
    private StoreLeftAdapter storeleftAdapter;
    private StoreRightAdapter storerightAdapter;
    private DisplayImageOptions defaultOptions;
    private LinearLayout.LayoutParams lp;
    private String imageCacheDir = CacheUtils.getMyCacheDir("/imageCache/");
    /**
     * Filled in initImageLoader from the wallpaper's desired minimum size, not from the display
     * metrics.
     */
    private int Screen_Height;
    private int Screen_Width;
    private String oss_storelist_path="https://tcm-assets.example/test/shop/storelist.json";
    /**
     * Parsed store list; it stays null until handler_result runs, and getRightDataList depends on
     * it.
     */
    public StoreDataResult dataResult;
    /**
     * One StoreBean per category, appended in results order, so left row i matches results index i
     * when a tap is passed to getRightDataList.
     */
    private final List<StoreBean> leftList = new ArrayList<>();
    /**
     * Flattened stores of all categories, appended in category order.
     */
    private final List<StoreItem> rightList = new ArrayList<>();
    /**
     * Buffer that getRightDataList clears and refills on every call and hands to the right
     * adapter.
     */
    private final List<StoreItem> rightDataList=new ArrayList<>();
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies containing the NoSuchKey error text are ignored, leaving both panes empty.
            if(!msg.obj.toString().contains("NoSuchKey")){
                Gson gson = new Gson();
                dataResult  = gson.fromJson(msg.obj.toString(), StoreDataResult.class);
                // Each category's stores are copied into new StoreItems that keep id, name, main
                // business and avatar, with fixed 1 and -1 as the first and last arguments. For
                // example, two categories with 3 and 2 stores give 2 left beans and 5 right items.
                for (int i = 0; i < dataResult.getResults().size(); i++) {
                    List<StoreItem> list=new ArrayList<>();
                    for(int j=0;j<dataResult.getResults().get(i).getStoreList().size();j++){
                        StoreItem storeItem=dataResult.getResults().get(i).getStoreList().get(j);
                        StoreItem smallItem = new StoreItem(1, storeItem.store_id, storeItem.store_name, storeItem.store_mainbusiness, storeItem.store_avatar, -1);
                        list.add(smallItem);
                    }
                    // The bean's first argument is the category's position i in the results.
                    StoreBean bean = new StoreBean(i,dataResult.getResults().get(i).storeclass, list);
                    leftList.add(bean);
                    rightList.addAll(bean.getStoreList());
                }
                storeleftAdapter.setListData(leftList);
                // Category 0 is preselected and shown on the right; an empty results list makes
                // get(0) throw inside getRightDataList.
                storeleftAdapter.setSelectedPosition(0);
                storerightAdapter.setListData(TcmShopActivity.this.getRightDataList(0));
                // Both adapters are notified only after their data is set, so each redraws once.
                storeleftAdapter.notifyDataSetChanged();
                storerightAdapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_tcm_shop);
        // Configures the image loader before the adapters exist, so any image they request uses
        // this configuration.
        initData();
        initView();
    }

    protected void initData() {
        initImageLoader(getApplicationContext());
    }

    protected void initView() {
        leftRecyclerView = (RecyclerView) findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) findViewById(R.id.rv_sort_right);
        initLeftRecyclerView();
        initRightRecyclerView();
        // The fetch starts last because its reply writes into both adapters.
        getdaichayin(oss_storelist_path);
    }

    public void getdaichayin(String url){
        OssJsonThread ossJsonThread = new OssJsonThread(this,url,handler_result);

        ossJsonThread.start();
    }

    /**
     * Copies category i's stores into fresh StoreItems the same way handler_result does, then
     * returns the shared buffer. It requires a non-null dataResult and 0 <= i < result count.
     */
    public List<StoreItem> getRightDataList(int i) {
        rightDataList.clear();
        List<StoreItem> list=new ArrayList<>();
        for(int j=0;j<dataResult.getResults().get(i).getStoreList().size();j++){
            StoreItem storeItem=dataResult.getResults().get(i).getStoreList().get(j);
            StoreItem smallItem = new StoreItem(1, storeItem.store_id, storeItem.store_name, storeItem.store_mainbusiness, storeItem.store_avatar, -1);
            list.add(smallItem);
        }
        rightDataList.addAll(list);
        return rightDataList;
    }

    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        storeleftAdapter = new StoreLeftAdapter();
        leftRecyclerView.setAdapter(storeleftAdapter);
        storeleftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreBean>() {
            @Override
            public void onItemClick(StoreBean item, int index) {
                // Delegates to onClickLeftItem with the tapped position.
                TcmShopActivity.this.onClickLeftItem(index);
            }
        });
    }

    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        storerightAdapter = new StoreRightAdapter();
        rightRecyclerView.setAdapter(storerightAdapter);
        storerightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<StoreItem>() {
            @Override
            public void onItemClick(StoreItem item, int index) {
                // The toast joins name and id with no separator, e.g. a store named Herb with id
                // 12 shows "Herb12".
                Toast.makeText(TcmShopActivity.this, item.store_name+item.store_id, Toast.LENGTH_SHORT).show();
                Intent chayinIntent = new Intent(TcmShopActivity.this, StoreGoodsListActivity.class);
                Bundle bundle_chayin = new Bundle();
                // StoreGoodsListActivity builds its JSON path from store_id.
                bundle_chayin.putString("store_name",item.store_name);
                bundle_chayin.putInt("store_id",item.store_id);
                chayinIntent.putExtras(bundle_chayin);
                startActivity(chayinIntent);
            }
        });
    }

    /**
     * Marks the new selection, moves the left list, then swaps in the tapped category's stores and
     * refreshes the right pane.
     */
    private void onClickLeftItem(int index) {
        storeleftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);
        storerightAdapter.setListData(TcmShopActivity.this.getRightDataList(index));
        storerightAdapter.notifyDataSetChanged();
    }

    public void initImageLoader(Context context) {
        // Stores the wallpaper's desired minimum height and width, not the screen's size.
        Screen_Height = getWallpaperDesiredMinimumHeight();
        Screen_Width = getWallpaperDesiredMinimumWidth();
        // bitmapConfig is set twice and the builder keeps the later RGB_565 value. The loading
        // drawable stands in for empty URIs, failures and images still in progress, and images are
        // cached in memory and on disc.
        defaultOptions = new DisplayImageOptions.Builder().
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                bitmapConfig(Bitmap.Config.ALPHA_8).
                cacheInMemory(true).//设置下载的图片是否缓存在内存中
                showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading).
                showStubImage(R.drawable.loading).bitmapConfig(Bitmap.Config.RGB_565).
                cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象


        // Uses a weak-reference memory cache, 10 low-priority threads, MD5-named disc files capped
        // at 100 files, and one cached size per image. LIFO order serves the newest requests
        // first, and defaultOptions applies wherever no options are given.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.
                Builder(context).memoryCache(new WeakMemoryCache())
                .threadPriority(Thread.MIN_PRIORITY)
                .threadPoolSize(10)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(100)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs()
                .build();

        // Prints a marker to standard output each time this configuration is built.
        System.out.println("================init======================");

        //Initialize ImageLoader with configuration. Can be called only before using
        ImageLoader.getInstance().init(config);
    }

}

/*
 * Shows check-up questions in two lists: categories on the left and the questions of the selected
 * category on the right. onCreate sets up the global ImageLoader, creates both RecyclerViews and
 * their adapters, and then starts an OssJsonThread that fetches the menu JSON. The thread hands
 * the text to handler_result, which parses it into dataResult and fills both adapters on the main
 * thread. Tapping a category rebuilds the right list from dataResult at that index. Tapping a
 * question opens Ask3ChoseAks2Activity; a result of 101 with data from it makes this activity also
 * finish with 101 and ask_process 11.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask3;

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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.ask3.Ask3FenleiLeftAdapter;
import com.uh.medicine.tworecyclerview.adapter.ask3.Ask3RightAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.bean.ask3.Ask3menuBean;
import com.uh.medicine.tworecyclerview.bean.ask3.Ask3menuItem;
import com.uh.medicine.tworecyclerview.entity.ask3.Ask3DataResult;
import com.uh.medicine.tworecyclerview.utils.CacheUtils;
import com.uh.medicine.tworecyclerview.utils.MyUtils;
import com.uh.medicine.tworecyclerview.utils.http.OssJsonThread;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 核查问询界面的数据
 */
public class Ask3MenuActivity extends Activity {
    /**
     * Screen_Width and Screen_Height are filled in initImageLoader from the wallpaper's desired
     * minimum size, not from the display.
     */
    private int Screen_Width;
    private int Screen_Height;

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    /**
     * Stays null until handler_result parses the download, so getRightDataList and left-item taps
     * depend on that message having arrived.
     */
    public Ask3DataResult dataResult;
    private Ask3FenleiLeftAdapter ask3menuleftAdapter;
    private Ask3RightAdapter ask3menurightAdapter;

    private String imageCacheDir = CacheUtils.getMyCacheDir("/imageCache/");
    private TextView tv_back;

    /**
     * Source passed to getstorelist from initView; the response text is delivered to
     * handler_result.
     */
    private String oss_storelist_path = "https" + "://storage.example/test/ask3/ask3menu.json";
    /**
     * One Ask3menuBean per entry of dataResult.getResults(), appended in the same order, so left
     * position i always refers to results index i.
     */
    private final List<Ask3menuBean> leftList = new ArrayList<>();
    /**
     * Every category's items appended one after another, e.g. categories of 2 and 3 items give 5
     * entries.
     */
    private final List<Ask3menuItem> rightList = new ArrayList<>();
    /**
     * A single list instance that getRightDataList clears and refills on each call, so the right
     * adapter is handed the same object every time.
     */
    private final List<Ask3menuItem> rightDataList = new ArrayList<>();

    private DisplayImageOptions defaultOptions;
    private LinearLayout.LayoutParams lp;

    /**
     * Created on the main thread during field setup, so it runs there and may touch the adapters.
     * Any response text containing "NoSuchKey" is treated as no data: nothing is parsed and both
     * lists stay empty.
     */
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!msg.obj.toString().contains("NoSuchKey")) {

                dataResult = new Gson().fromJson(msg.obj.toString(), Ask3DataResult.class);

                // For each category, its items are copied into new Ask3menuItem objects that keep
                // only store_id, fenlei and ask1. For example, 3 categories with 2, 4 and 1 items
                // give leftList 3 beans and rightList 7 items.
                for (int i = 0; i < dataResult.getResults().size(); i++) {

                    List<Ask3menuItem> list = new ArrayList<>();
                    for (int j = 0; j < dataResult.getResults().get(i).getAsk1slist().size(); j++) {
                        Ask3menuItem storeItem = dataResult.getResults().get(i).getAsk1slist().get(j);
                        Ask3menuItem smallItem = new Ask3menuItem(1, storeItem.store_id, storeItem.fenlei, storeItem.ask1, -1);
                        list.add(smallItem);
                    }
                    Ask3menuBean bean = new Ask3menuBean(i, dataResult.getResults().get(i).fenlei, list);
                    leftList.add(bean);
                    rightList.addAll(bean.getAsk1slist());

                }

                // The first category is selected and its items are loaded on the right, so the
                // screen opens on category 0 rather than an empty right pane.
                ask3menuleftAdapter.setListData(leftList);
                ask3menuleftAdapter.setSelectedPosition(0);

                ask3menurightAdapter.setListData(getRightDataList(0));

                ask3menuleftAdapter.notifyDataSetChanged();
                ask3menurightAdapter.notifyDataSetChanged();

            }

        }
    };

    /**
     * Forwards a child's 101 result one level up: it puts ask_process 11 into a new Intent, sets
     * result code 101 and finishes. onActivityResult posts to it instead of finishing inline.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                Intent mIntent = new Intent();
                int ask_process = 11;
                mIntent.putExtra("ask_process", ask_process);
                // 设置结果，并进行传送
                setResult(101, mIntent);
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ask3_menu);

        // initView creates both adapters before getstorelist starts the thread. The reply is
        // handled by a later main-thread message, so handler_result always finds the adapters set.
        initData();
        initView();
    }

    protected void initData() {
        initImageLoader(getApplicationContext());

    }

    protected void initView() {

        leftRecyclerView = (RecyclerView) findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) findViewById(R.id.rv_sort_right);
        // The view is cast to TtfTextView but kept as a TextView; its listener only closes this
        // activity.
        tv_back = (TtfTextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new layoutViewListener());
        initLeftRecyclerView();
        initRightRecyclerView();

        getstorelist(oss_storelist_path);

    }

    /**
     * Each call starts a new thread. That thread's only path back is handler_result, which appends
     * to leftList and rightList rather than replacing them.
     */
    public void getstorelist(String url) {
        OssJsonThread ossJsonThread = new OssJsonThread(Ask3MenuActivity.this, url, handler_result);
        ossJsonThread.start();
    }

    /**
     * Rebuilds the items of category i from dataResult, not from leftList, copying the same three
     * fields. i must be a valid index into the results. The returned list is the shared
     * rightDataList, so the items shown before are discarded.
     */
    public List<Ask3menuItem> getRightDataList(int i) {
        rightDataList.clear();
        List<Ask3menuItem> list = new ArrayList<>();
        for (int j = 0; j < dataResult.getResults().get(i).getAsk1slist().size(); j++) {
            Ask3menuItem storeItem = dataResult.getResults().get(i).getAsk1slist().get(j);
            Ask3menuItem smallItem = new Ask3menuItem(1, storeItem.store_id, storeItem.fenlei, storeItem.ask1, -1);
            list.add(smallItem);
        }

        rightDataList.addAll(list);


        return rightDataList;

    }


    private void initLeftRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ask3menuleftAdapter = new Ask3FenleiLeftAdapter();
        leftRecyclerView.setAdapter(ask3menuleftAdapter);
        ask3menuleftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<Ask3menuBean>() {
            @Override
            public void onItemClick(Ask3menuBean item, int index) {
                onClickLeftItem(index);
            }
        });
    }

    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ask3menurightAdapter = new Ask3RightAdapter();
        rightRecyclerView.setAdapter(ask3menurightAdapter);
        // Sends the tapped question's ask1 text under key "ask1". Request code 0 is never checked
        // in onActivityResult; only the result code and data matter there.
        ask3menurightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<Ask3menuItem>() {
            @Override
            public void onItemClick(Ask3menuItem item, int index) {


                Intent Intent1 = new Intent(Ask3MenuActivity.this, Ask3ChoseAks2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ask1", item.ask1);
                Intent1.putExtras(bundle);
                startActivityForResult(Intent1, 0);


            }
        });
    }

    /**
     * 点击左侧条目触发的事件
     */
    private void onClickLeftItem(int index) {
        // Marks the tapped category, scrolls it toward the middle of the left list, then replaces
        // the right items and asks the right adapter to redraw.
        ask3menuleftAdapter.setSelectedPosition(index);
        MyUtils.moveToMiddle(leftRecyclerView, index);
        ask3menurightAdapter.setListData(getRightDataList(index));
        ask3menurightAdapter.notifyDataSetChanged();
    }


    /**
     * 返回按钮监听
     */
    private class layoutViewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                // tv_back is the only view given this listener, so it is the only case handled.
                case R.id.tv_back:
                    Ask3MenuActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * 初始化图片加载器
     *
     * @param context
     */
    public void initImageLoader(Context context) {
        Screen_Height = getWallpaperDesiredMinimumHeight();
        Screen_Width = getWallpaperDesiredMinimumWidth();

        // The loading drawable is shown while an image loads, when its URI is empty and when
        // loading fails; decoded images are cached both in memory and on disk.
        defaultOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ALPHA_8)//设置图片的解码类型//
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .showImageForEmptyUri(R.drawable.loading)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.loading)
                .showStubImage(R.drawable.loading)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true)
                .build();
        //构建完成
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .threadPriority(Thread.MIN_PRIORITY)
                .threadPoolSize(3)
                .discCacheExtraOptions(400, 480, Bitmap.CompressFormat.JPEG, 90, null)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(100)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs()
                .build();
        System.out.println("================init======================");

        // ImageLoader is a process-wide singleton. This config uses a weak memory cache, 3
        // low-priority threads and LIFO order, so the newest request loads first. The disk cache
        // is capped at 100 files named by MD5. If the loader is already initialised, Universal
        // Image Loader ignores this new config and logs a warning.
        ImageLoader.getInstance().init(config);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("wenzhen", "requestCode=" + requestCode + "resultCode" + resultCode);
        // Only a 101 result that carries data is passed on. The message queue defers finishing
        // until after onActivityResult has returned.
        if (resultCode == 101 && data != null) {
            handler.sendEmptyMessage(101);
        }

    }

}

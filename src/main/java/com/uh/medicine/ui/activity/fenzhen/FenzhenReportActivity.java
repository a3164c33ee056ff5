/*
 * Shows one patient's exam report as five swipeable tabs. onCreate reads the session from the
 * "user" preferences and basepath and patno from the intent extras, binds the views and measures
 * the tab strip. getExams then starts a worker thread that gives PhysiexamDataImpl the handler,
 * whose message codes 106 and 212 this activity handles. On 212 the handler parses the exam JSON
 * into entities and calls initData, which builds the five fragments and installs them in the
 * ViewPager. Page scroll callbacks slide a cursor view under the tabs and recolor the tab labels,
 * and tab clicks select pages.
 */
package com.uh.medicine.ui.activity.fenzhen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.PhysiexamDataImpl;
import com.uh.medicine.data.zz.model.PhysexamDataListEntity;
import com.uh.medicine.entity.physiexam.PhysiexamResultDetailEntity;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;
import com.uh.medicine.ui.activity.fenzhen.adapter.FragmentAdapter;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenJingluoTuijianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenPusleJianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenTongueTuijianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FenzhenZangfuTuijianFragment;
import com.uh.medicine.ui.activity.fenzhen.fragment.FezenTizhiTuijianRecyberFragment;
import com.uh.medicine.tworecyclerview.utils.CacheUtils;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenzhenReportActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private String imageCacheDir = CacheUtils.getMyCacheDir("/imageCache/");

    /**
     * Tab labels 1 to 5 match ViewPager pages 0 to 4; upTextcolor highlights exactly one of them.
     */
    TextView tab1Tv;

    TextView tab2Tv;
    TextView tab3Tv;

    TextView tab4Tv;

    TextView tab5Tv;
    // 滚动条图片
    View cursor;
    // 游标位移
    private int offset = 0;
    // 屏幕宽度

    private int screenWidth = 0;

    // 屏幕1 5
    private int screen1_5;

    /**
     * Built in initData; its order fixes which fragment each tab index shows.
     */
    private ArrayList<Fragment> fragmentsList;
    // 图片滑动
    ViewPager thirdVp;

    /**
     * The cursor's own layout params, fetched once in initView; onPageScrolled changes leftMargin
     * on this same object and reapplies it.
     */
    private LinearLayout.LayoutParams lp;
    private SharedPreferences sp;
    /**
     * Read from preference key "ss" with "" as default; sent with the data request and handed to
     * every fragment.
     */
    private String session = "";
    private String patno = "";
    private TtfTextView tv_back;

    /**
     * Stays null until a 212 message is parsed; initData reads it, so it must not run earlier.
     */
    public PhysiexamResultDetailEntity physiexamResultEntity;
    public PhysexamDataListEntity physexamDataListEntity;

    /**
     * Starts as the intent value and is overwritten by whichever handler branch parses a response.
     */
    private String basepath = "";
    private String oss_url = "";
    private LinearLayout lv_fenzhen_title;
    private RelativeLayout activity_imagecrop_main_top;
    /**
     * Set only by the 106 branch: basepath plus the "fileurl" of the first list entry.
     */
    private String urlStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_by_view);
        sp = getSharedPreferences("user", 0);
        session = sp.getString("ss", "");
        // The activity must be started with extras holding "basepath" and "patno"; getExtras
        // returns null when there are none.
        Bundle bundlepath=getIntent().getExtras();
        basepath =bundlepath.getString("basepath");
        patno =bundlepath.getString("patno");

        // Runs before getExams so thirdVp, the cursor params and the tab width exist before the
        // handler can call initData.
        initView();
        tv_back = (TtfTextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        getExams();

    }
    /**
     * Built without a Looper argument while the activity is created, so it binds to the main
     * looper and handleMessage may touch views and fragments.
     */
    private Handler handler_history_physexam_data = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 106) {
                try {
                    // obj.getString("result") yields JSON text whether "result" is a nested object
                    // or a string, because getString converts an object to its text.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    JSONObject obj1 = new JSONObject(obj.getString("result"));
                    JSONArray array = obj1.getJSONArray("physiexamlist");
                    basepath = obj1.getString("basepath");
                    // Only element 0 is used; an empty list makes getJSONObject(0) throw
                    // JSONException, which is logged, and urlStr keeps its old value.
                    urlStr = basepath + array.getJSONObject(0).getString("fileurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == 212) {
                try {
                    // Unlike the 106 branch, here "result" must be a JSON object and must hold a
                    // "datalist" object.
                    JSONObject obj = new JSONObject(msg.obj.toString()).getJSONObject("result");
                    basepath = obj.getString("basepath");
                    JSONObject obj2 = obj.getJSONObject("datalist");
                    // Gson maps the same datalist text into several entity types; only the two
                    // assigned to fields are kept after this block.
                    PhysexamDataListEntity entity = new Gson().fromJson(obj2.toString(),
                            PhysexamDataListEntity.class);
                    physexamDataListEntity = new Gson().fromJson(obj2.toString(),
                            PhysexamDataListEntity.class);
                    PhysiexamResultEntity entity1 = new Gson().fromJson(obj2.toString(),PhysiexamResultEntity.class);
                    physiexamResultEntity = new Gson().fromJson(obj2.toString(),PhysiexamResultDetailEntity.class);

                    // Must come after physiexamResultEntity is assigned, because initData reads
                    // its inquiry fields for the fragment arguments.
                    initData();

                    // 问诊
                    if (physiexamResultEntity.getInquirystate().equals("0")) {
                    } else if (!physiexamResultEntity.getInquirystate().equals("1")) {
                    }
                    if (physiexamResultEntity.getInquirystate().equals("1")) {
                    }
                    // 脉诊
                    if (physiexamResultEntity.getPulsestate().equals("1")) {
                    }
                    // 舌诊
                    if (physiexamResultEntity.getTonguestate().equals("1")) {
                    }
                    // 嗅诊
                    if (physiexamResultEntity.getSmellstate().equals("1")) {
                    }

                } catch (JSONException e) {
                    // On malformed JSON initData is skipped, so the pager gets no adapter and the
                    // tabs show no pages.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The request runs on a new thread each call; calling it twice sends two requests and can run
     * initData twice, replacing the adapter.
     */
    public void getExams() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhysiexamDataImpl physiexamDataImpl = new PhysiexamDataImpl(FenzhenReportActivity.this,
                        handler_history_physexam_data);
                physiexamDataImpl.getPhysexamDataPatno(session, patno);
            }
        }).start();
    }

    /**
     * 获取控件
     */
    protected void initView() {
        cursor = findViewById(R.id.cursor);
        thirdVp = (ViewPager) findViewById(R.id.third_vp);
        tab1Tv = (TextView) findViewById(R.id.tab1_tv);
        tab2Tv = (TextView) findViewById(R.id.tab2_tv);
        tab3Tv = (TextView) findViewById(R.id.tab3_tv);
        tab4Tv = (TextView) findViewById(R.id.tab4_tv);
        tab5Tv = (TextView) findViewById(R.id.tab5_tv);
        lv_fenzhen_title=(LinearLayout) findViewById(R.id.lv_fenzhen_title);
        activity_imagecrop_main_top=(RelativeLayout) findViewById(R.id.activity_imagecrop_main_top);
        tab1Tv.setOnClickListener(this);
        tab2Tv.setOnClickListener(this);
        tab3Tv.setOnClickListener(this);
        tab4Tv.setOnClickListener(this);
        tab5Tv.setOnClickListener(this);

        // Worked example: a 1080 px display with a top layout declared 80 px wide gives
        // screenWidth 1000 and screen1_5 200. A MATCH_PARENT (-1) or WRAP_CONTENT (-2) width would
        // add 1 or 2 px instead.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度
        screenWidth = dm.widthPixels - activity_imagecrop_main_top.getLayoutParams().width;
        // 屏幕1 5
        screen1_5 = screenWidth / 5;
        // The cast requires the cursor's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();

    }

    /**
     * Sets up the image loader, then gives all five fragments one shared Bundle holding session,
     * patno, inquiryxml under "tizhijson" and inquiryresult.
     */
    protected void initData() {
        initImageLoader(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("session", session);
        bundle.putString("patno", patno);
        bundle.putString("tizhijson",physiexamResultEntity.getInquiryxml() );
        bundle.putString("inquiryresult",physiexamResultEntity.getInquiryresult() );
        fragmentsList = new ArrayList<Fragment>();
        // Page order: 0 tizhi, 1 tongue, 2 pusle, 3 jingluo, 4 zangfu, matching tab1Tv through
        // tab5Tv.
        Fragment tizhi = new FezenTizhiTuijianRecyberFragment();
        tizhi.setArguments(bundle);
        fragmentsList.add(tizhi);
        Fragment tongue = new FenzhenTongueTuijianFragment();
        tongue.setArguments(bundle);
        fragmentsList.add(tongue);

        Fragment pusle = new FenzhenPusleJianFragment();
        pusle.setArguments(bundle);
        fragmentsList.add(pusle);
        Fragment jingluo = new FenzhenJingluoTuijianFragment();
        jingluo.setArguments(bundle);
        fragmentsList.add(jingluo);

        Fragment zangfu = new FenzhenZangfuTuijianFragment();
        zangfu.setArguments(bundle);
        fragmentsList.add(zangfu);
        thirdVp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentsList));
        thirdVp.setCurrentItem(0);
        // A limit of 4 keeps all other four pages attached, so none of the five fragments is
        // destroyed while swiping.
        thirdVp.setOffscreenPageLimit(4);
        // 监听
        thirdVp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

        // Centers the cursor in one fifth: with screen1_5 200 and cursor width 60, offset is 70.
        offset = (screen1_5 - cursor.getLayoutParams().width) / 2;
        Log.d("111", index + "--" + positionOffset + "--" + positionOffsetPixels);
        float density = getResources().getDisplayMetrics().density;
        // 游标跟随滑动
        if(index==0) {
            // positionOffsetPixels divided by 5 moves the cursor one tab width per full page swipe
            // when the page is screenWidth wide.
            lp.leftMargin = positionOffsetPixels / 5 + offset;
        }else  if (index == 1 ) {
            // Worked example: index 1, 500 px scrolled, screen1_5 200, offset 70 gives 100 + 200 +
            // 70 = 370. Every branch uses this formula, and index 0 is the same with screen1_5 *
            // 0.
            lp.leftMargin = positionOffsetPixels / 5 + screen1_5 * index + offset;

        } else if(index == 2) {
            lp.leftMargin = positionOffsetPixels / 5 + screen1_5 * index + offset;

        }else  if (index == 3 ) {
            lp.leftMargin = positionOffsetPixels / 5 + screen1_5 * index + offset;

        } else if(index == 4) {
            lp.leftMargin = positionOffsetPixels / 5 + screen1_5 * index + offset;

        }
        cursor.setLayoutParams(lp);
        // index is the leftmost visible page, so during a swipe to the next page the old tab stays
        // highlighted until that page is fully shown.
        upTextcolor(index);
    }

    // 改变字体颜色
    private void upTextcolor(int position) {
        if (position == 0) {
            tab1Tv.setTextColor(getResources().getColor(R.color.title_bag));
            tab2Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab3Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab4Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab5Tv.setTextColor(getResources().getColor(R.color.text_color_context));
        } else if (position == 1) {
            tab1Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab2Tv.setTextColor(getResources().getColor(R.color.title_bag));
            tab3Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab4Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab5Tv.setTextColor(getResources().getColor(R.color.text_color_context));
        } else if (position == 2) {
            tab1Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab2Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab3Tv.setTextColor(getResources().getColor(R.color.title_bag));
            tab4Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab5Tv.setTextColor(getResources().getColor(R.color.text_color_context));
        } else if (position == 3) {
            tab1Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab2Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab3Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab4Tv.setTextColor(getResources().getColor(R.color.title_bag));
            tab5Tv.setTextColor(getResources().getColor(R.color.text_color_context));
        } else if (position == 4) {
            tab1Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab2Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab3Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab4Tv.setTextColor(getResources().getColor(R.color.text_color_context));
            tab5Tv.setTextColor(getResources().getColor(R.color.title_bag));
        }

    }

    /**
     * Highlighting is driven from onPageScrolled instead, which also fires when a page is picked
     * by tab click.
     */
    @Override
    public void onPageSelected(int position) {
    }


    /**
     * Clicks arrive through the setOnClickListener calls in initView and onCreate. setCurrentItem
     * animates the pager, which drives onPageScrolled and so the cursor and colors.
     */
    @OnClick({R.id.tab1_tv, R.id.tab2_tv, R.id.tab3_tv, R.id.tab4_tv, R.id.tab5_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_back is the only non-tab view registered with this listener; it closes the
            // activity.
            case R.id.tv_back:
                finish();
                break;
            case R.id.tab1_tv:
                // Until initData sets the adapter, ViewPager has no pages, so these tab calls do
                // nothing.
                thirdVp.setCurrentItem(0);
                break;
            case R.id.tab2_tv:
                thirdVp.setCurrentItem(1);
                break;
            case R.id.tab3_tv:
                thirdVp.setCurrentItem(2);
                break;
            case R.id.tab4_tv:
                thirdVp.setCurrentItem(3);
                break;
            case R.id.tab5_tv:
                thirdVp.setCurrentItem(4);
                break;
            default:
                break;
        }
    }

    /**
     * Built in initImageLoader and installed as the loader's default display options.
     */
    private DisplayImageOptions defaultOptions;
    private int Screen_Height;
    private int Screen_Width;

    /**
     * 初始化ImageLoader
     */
    public void initImageLoader(Context context) {
        // These take the wallpaper's desired minimum size, not the display size.
        Screen_Height = getWallpaperDesiredMinimumHeight();
        Screen_Width = getWallpaperDesiredMinimumWidth();

        // Images are decoded with an integer sample size, and the loading drawable is shown for
        // stub, empty URI and failure. The second bitmapConfig call overwrites the first, so
        // RGB_565 applies.
        defaultOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ALPHA_8).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading)
                .showStubImage(R.drawable.loading).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true)
                .build();

        // Uses a weak-reference memory cache, lowest thread priority, 3 worker threads and LIFO
        // order so the newest requests load first. Disk files are named by MD5, capped at 100
        // files and saved resized to at most 400x480 as JPEG quality 90, and only one size per URI
        // is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                // 设置内存缓存
                .memoryCache(new WeakMemoryCache()).threadPriority(1) // 设置线程的优先级，Thread.MIN_PRIORITY = 1
                .threadPoolSize(3) // 设置资源池的线程数
                .discCacheExtraOptions(400, 480, Bitmap.CompressFormat.JPEG, 90, null)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()) // 设置磁盘缓存文件名，使用MD5方式
                .discCacheFileCount(100) // 设置磁盘缓存的文件数目

                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions) // 默认图片显示选项

                .writeDebugLogs()
                .build();

        System.out.println("================init======================");
        // ImageLoader is a process-wide singleton; when initData runs again, a second init only
        // logs a warning and the first configuration stays in force.
        ImageLoader.getInstance().init(config);

    }
}

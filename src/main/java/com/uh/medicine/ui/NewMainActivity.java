/*
 * Hosts the main screen: function tiles, a right-hand drawer listing the user's bound archives,
 * and a two-sided sliding menu of account settings. The archive the user picks is kept in the
 * "physiexam" preferences file and mirrored in cure_archive_no. Tiles that need an archive check
 * that file first; if no archive is stored, they fall back to the prompt messages in handler.
 * Archive lists arrive from GetArchivesListThread through handler. Replies for the newest exam
 * record and for the update check arrive through handler_http. Child screens report back through
 * onActivityResult using request codes 1, 2 and 4001.
 */
package com.uh.medicine.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uh.medicine.R;
import com.uh.medicine.adapter.ArchivesBoundedListAdapter;
import com.uh.medicine.colorUi.util.SharedPreferencesMgr;
import com.uh.medicine.entity.GetArchivesListItemEntity;
import com.uh.medicine.entity.ManagerArchivesListItemEntity;
import com.uh.medicine.ui.activity.Archives.ArchivesBaseInfoActivity;
import com.uh.medicine.ui.activity.WebAty;
import com.uh.medicine.ui.activity.analyze.archives.ArchivesManagerActivity;
import com.uh.medicine.ui.activity.analyze.archives.ArchivesSearchActivity;
import com.uh.medicine.ui.activity.analyze.hecan.Tip.ZhaoShangTipActivity;
import com.uh.medicine.ui.activity.analyze.hecan.archives.ArchivesListActivity;
import com.uh.medicine.ui.activity.analyze.hecan.history.HecanHistoryActivity;
import com.uh.medicine.ui.activity.analyze.testmain.AnalyzeMainActivity;
import com.uh.medicine.ui.activity.analyze.uinew.Tip.WarningTipActivity;
import com.uh.medicine.ui.activity.analyze.uinew.historyui.PhysexamHistoryActivity;
import com.uh.medicine.ui.activity.news.BaseInstructionsActivity;
import com.uh.medicine.ui.activity.shop.TcmShopTuijianActivity;
import com.uh.medicine.ui.activity.web.InstructionsWebActivity;
import com.uh.medicine.ui.newmain.GetArchivesListThread;
import com.uh.medicine.ui.slidmenu.AboutActivity;
import com.uh.medicine.ui.slidmenu.BindMacActivity;
import com.uh.medicine.ui.slidmenu.ChangePwdActivity;
import com.uh.medicine.ui.slidmenu.KefuActivity;
import com.uh.medicine.ui.slidmenu.NetworkActivity;
import com.uh.medicine.ui.slidmenu.ZhuXiaoActivity;
import com.uh.medicine.ui.start.LoginActivity;
import com.uh.medicine.ui.start.YinsiContentActivity;
import com.uh.medicine.update.AppInnerDownLoder;
import com.uh.medicine.update.CheckUpdateUtils;
import com.uh.medicine.update.bean.UpdateAppInfo;
import com.uh.medicine.update.httpiml.UpdateDataImpl;
import com.uh.medicine.utils.SPUtils;
import com.uh.medicine.utils.improve.HttpUtils;
import com.uh.medicine.widget.NoticeDialog;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import maxiaobu.mqladdialoglibrary.bean.AdInfo;
import maxiaobu.mqladdialoglibrary.utils.DisplayUtil;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

/**
 * Acts as both click listeners. onClick dispatches every tile, drawer row and settings row by view
 * id, and onItemClick handles taps in the bound-archive list.
 */
public class NewMainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "SplashAdvActivity";

    public static final int REQUEST_CODE_SETNICK = 1;
    public static final int BeginLogin = 100;
    public static final int FinishLogin = 101;
    public static final int PersonListSTART = 102;
    public static final int PersonListOk = 103;
    /**
     * Message code that handler treats as the end of the two-second back-press window. Its value 1
     * keeps it apart from the archive codes 2 to 4 that the same handler also receives.
     */
    private static final int APPEXIT = 1;
    private Context activity;
    /**
     * True only between a first back press and the delayed APPEXIT message; a second press while
     * it is true ends the app.
     */
    private boolean isAppExit = false;
    private boolean isCanExit = false;
    private List<AdInfo> advList = null;
    private String type_adv = "";
    /**
     * sp is the "user" file holding the ss session value. physiexam_sp is the "physiexam" file
     * holding the chosen archive's number, patient name and sex under the cure_archives* keys.
     */
    private SharedPreferences sp, physiexam_sp;
    private SharedPreferences.Editor ed, ed_physiexam_sp;
    private String currentUsername;
    private String currentPassword;
    /**
     * In-memory copies of the current archive. is_archivesno_empty rereads cure_archive_no from
     * physiexam_sp, so the preferences file wins over the field whenever they differ.
     */
    private String cure_archive_no, cure_archive_patname, cure_archive_sex, cure_physiexam_no;
    /**
     * ss is read from the "user" file in onCreate and passed to server requests and to the
     * settings screens as an intent extra.
     */
    private String ss, oldPwd;
    private DrawerLayout drawerLayout;
    private RelativeLayout changePwdBtn, aboutBtn, network_layout, yinsi_layout, zhuxiao_layout, updateBtn, kefuBtn, skinBtn, bindyaoqingmaBtn, bindmacBtn;
    private ArchivesBoundedListAdapter mAdapter;
    /**
     * Latest archive list delivered by handler message 2. It is null until the first list arrives,
     * which is why the search copy and the lookup loop test it for null.
     */
    private ArrayList<GetArchivesListItemEntity> mList;
    private ListView lvBoundedArchives;
    private RelativeLayout rl_dl_archives_detail;
    private RelativeLayout rl_dl_archive_history;
    private RelativeLayout rl_dl_archivesdata;

    private RelativeLayout rl_dl_archives_search, rl_dl_archive_hecan_history, rl_dl_archives_manager;
    private TtfTextView tv_newmain_fenzhen, ttf_tv_newmain_archives, ttf_tv_newmain_change_account;
    private TtfTextView tv_newmain_hecan, tv_newmain_shop, tv_newmain_instructions;
    private AlertDialog.Builder mDialog;
    /**
     * Preferences file named "patno_" plus the archive number, reopened on every selection.
     * handler_http case 116 writes the newest exam number and its time into it.
     */
    private SharedPreferences sp_patno_archive_no;
    private SharedPreferences.Editor ed_sp_patno_archive_no;

    private String patno_archive_no = "";
    /**
     * Newest exam number from the last case 116 reply, or empty when the server reported none.
     */
    private String patno = "";

    private String versionName = "";
    /**
     * Stays -1 if the package lookup in onCreate fails. In that case any server version code of 0
     * or more counts as newer in the update check.
     */
    private int versionCode = -1;

    /**
     * Public and static so other classes can reach the menu; each run of onCreate replaces it with
     * a new instance.
     */
    public static SlidingMenu sm;
    private static final int REQUEST_CODE = 1024;
    /**
     * Builds the screen in a fixed order: content views, sliding menu, menu buttons, preferences,
     * image loader, display metrics, skin, any advertisement target, the warning tip, and finally
     * the version read and update check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        initViews();
        initSliadingMenu();
        initLeftMenuBtns();
        // The "user" file must be open before ss is read. The "physiexam" file supplies the
        // archive chosen in an earlier session, so handler message 2 can mark it once the list
        // loads.
        sp = getSharedPreferences("user", MODE_PRIVATE);
        physiexam_sp = getSharedPreferences("physiexam", MODE_PRIVATE);
        cure_archive_no = physiexam_sp.getString("cure_archivesno", "");
        //获取登录后的ss值
        ss = sp.getString("ss", "");
        // Each settings row routes to onClick, which opens the matching screen by view id; several
        // of them forward ss.
        changePwdBtn = (RelativeLayout) findViewById(R.id.change_pwd_layout);
        changePwdBtn.setOnClickListener(this);
        aboutBtn = (RelativeLayout) findViewById(R.id.about_layout);
        aboutBtn.setOnClickListener(this);
        network_layout = (RelativeLayout) findViewById(R.id.network_layout);
        network_layout.setOnClickListener(this);
        yinsi_layout = (RelativeLayout) findViewById(R.id.yinsi_layout);
        yinsi_layout.setOnClickListener(this);
        zhuxiao_layout = (RelativeLayout) findViewById(R.id.zhuxiao_layout);
        zhuxiao_layout.setOnClickListener(this);
        kefuBtn = (RelativeLayout) findViewById(R.id.kefu_layout);
        kefuBtn.setOnClickListener(this);
        skinBtn = (RelativeLayout) findViewById(R.id.skin_layout);
        skinBtn.setOnClickListener(this);
        bindyaoqingmaBtn = (RelativeLayout) findViewById(R.id.bind_yaoqingma_layout);
        bindyaoqingmaBtn.setOnClickListener(this);
        bindmacBtn = (RelativeLayout) findViewById(R.id.bind_mac_layout);
        bindmacBtn.setOnClickListener(this);
        //初始化图片缓存框架
        initImageLoader(getApplicationContext());
        initDisplayOpinion();//初始化屏幕参数
        // Skin setup: the named preference manager and the skin library are initialised, the
        // default skin is loaded, then the skin name saved in SPUtils is applied over it.
        SharedPreferencesMgr.init(this, "weyye");
        SkinCompatManager.init(this).loadSkin();
        SPUtils.init(this);
        SkinCompatManager.getInstance().loadSkin(SPUtils.getInstance().getCurSkin());
        // Writes the inverse of the stored night-mode flag, so the flag flips every time this
        // activity is created; commitEditor persists it.
        SPUtils.getInstance().setNightMode(!SPUtils.getInstance().getNightMode()).commitEditor();
        // adv_type selects where an advertisement tap leads. "3" opens the url extra in WebAty.
        // "1" opens a news article whose id is appended as the news_id query parameter. Any other
        // value opens nothing.
        type_adv = getIntent().getStringExtra("adv_type");
        if (type_adv.equals("3")) {
            String adv_url = getIntent().getStringExtra("url");
            Intent intent = new Intent(this, WebAty.class);
            intent.putExtra("url", adv_url);
            startActivity(intent);
        } else if (type_adv.equals("1")) {
            String news_id = getIntent().getStringExtra("news_id");
            StringBuffer urlSb = new StringBuffer("http://app.news-server.example:8183/articleapiV1_0_1/get_news_detail.php");
            urlSb.append("?news_id=").append(news_id);
            String url = urlSb.toString();
            BaseInstructionsActivity.startInstructions(this, url, "0", news_id);
        }
        // Posting instead of starting directly defers the warning tip until onCreate has returned.
        // It is therefore started after any advertisement screen launched above.
        handler_warning_tip.sendEmptyMessage(101);
        // If the lookup fails, both values keep their defaults: an empty name and code -1.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after the version read because the reply in handler_http compares the server code
        // against versionCode.
        getApp_update_check();
    }

    //定义一个handle获取不同信息
    Handler handler_warning_tip = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 101 is handled; it opens WarningTipActivity over this screen.
            switch (msg.what) {
                case 101:
                    Intent serverIntent = new Intent(NewMainActivity.this, WarningTipActivity.class);
                    startActivity(serverIntent);
                    break;

            }
        }
    };

    /**
     * Main-thread handler shared by the back-press timer and GetArchivesListThread. Each branch is
     * chosen by msg.what, and more than one if could match only if codes were reused.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The delayed APPEXIT message from AppExit closes the two-second window for a second
            // back press.
            if (msg.what == APPEXIT) {
                isAppExit = false;
            }
            // The list travels as a Serializable bundle entry under "archiveslist". After the
            // adapter is replaced, every row whose archive number equals cure_archive_no is marked
            // checked, so the current archive stays highlighted after a refresh.
            if (msg.what == 2) {//档案列表获取完毕
                Bundle bundle = msg.getData();
                mList = (ArrayList<GetArchivesListItemEntity>) bundle.getSerializable("archiveslist");
                mAdapter = new ArchivesBoundedListAdapter(NewMainActivity.this, mList);
                lvBoundedArchives.setAdapter(mAdapter);
                for (int i = 0; i < mList.size(); i++) {
                    if (cure_archive_no.equals(mList.get(i).getArchivesno())) {
                        lvBoundedArchives.setItemChecked(i, true);
                    }
                }
            }
            // Sent when the analysis tile is tapped with no archive stored. Besides the notice, it
            // reloads the list and toggles the right drawer so the user can pick an archive there.
            if (msg.what == 3) {
                new NoticeDialog(NewMainActivity.this).showDialog("请选择要测试的档案!");
                new GetArchivesListThread(NewMainActivity.this, handler).start();
                toggleRightSliding();
            }
            // Sent by the archive-dependent drawer rows; it only shows the notice and leaves the
            // drawer as it is.
            if (msg.what == 4) {
                new NoticeDialog(NewMainActivity.this).showDialog("请选择要测试的档案!");
            }
        }
    };


    /**
     * Reads the first line of /proc/<pid>/cmdline. trim removes trailing NUL separators, because
     * it strips every character up to U+0020. Any error is printed and null is returned; the
     * reader is closed in both cases.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public void initImageLoader(Context context) {
        // bitmapConfig is set twice in this chain, and the later RGB_565 call replaces ALPHA_8.
        // Images therefore decode at two bytes per pixel, with the loading drawable shown while
        // loading and for empty URIs.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ALPHA_8)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.loading) // 设置图片Uri为空或是错误的时候显示的图片
                .showStubImage(R.drawable.loading)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
        // Three minimum-priority threads serve the newest request first (LIFO). A weak-reference
        // memory cache keeps only one size per URI, and disc caching comes from the default
        // options.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCache(new WeakMemoryCache())
                .threadPriority(Thread.MIN_PRIORITY) // 设置线程优先级
                .threadPoolSize(3) // 线程池内线程的数量
                .denyCacheImageMultipleSizesInMemory() // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
                .tasksProcessingOrder(QueueProcessingType.LIFO) // 设置加载显示图片队列进程
                .defaultDisplayImageOptions(
                        defaultOptions)
                .writeDebugLogs() // 打印debug log
                .build(); // 开始构建

        System.out.println("================init======================");
        ImageLoader.getInstance().init(config);
    }

    /**
     * Copies display metrics into DisplayUtil's static fields: density and pixel sizes directly,
     * and dip sizes through DisplayUtil.px2dip on the application context.
     */
    private void initDisplayOpinion() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);

    }

    /**
     * On API 23 and later, requests storage write permission if it is not yet granted, using code
     * 222, which onRequestPermissionsResult answers. Older releases grant permissions at install,
     * so nothing is asked there.
     */
    private void ask_storage_permission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(NewMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(NewMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
            }
        }
    }

    /**
     * Request codes: 1 comes from ArchivesBaseInfoActivity (new archive or details), 2 from the
     * archive manager and search screens, 4001 from ZhuXiaoActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String select_archive_no, select_archive_patname, select_archive_sex;
        Log.e("TAG", "requestCode=" + requestCode + "resultCode" + resultCode);
        // RESULT_OK means a new archive was saved. Its number returns under "new", and the list is
        // reloaded so the drawer shows it.
        if (requestCode == 1) {//新增并保存了 档案
            if (resultCode == RESULT_OK) {

                String new_archivesno = data.getExtras().getString("new");//得到新增的档案号
                new GetArchivesListThread(this, handler).start(); //重获取一下新建档案的列表
                Toast.makeText(this, "Fragmen返回信息=" + new_archivesno, Toast.LENGTH_LONG).show();
            } else if (resultCode == 2) {// 重新获取档案列表
                new GetArchivesListThread(this, handler).start();
                //更新本地档案信息
                select_archive_no = "";
                select_archive_patname = "";
                select_archive_sex = "";
                ed_physiexam_sp = physiexam_sp.edit();
                ed_physiexam_sp.putString("cure_archivesno", select_archive_no);
                ed_physiexam_sp.putString("cure_archives_patname", select_archive_patname);
                ed_physiexam_sp.putString("cure_archives_sex", select_archive_sex);
                ed_physiexam_sp.commit();
                cure_archive_no = select_archive_no;
                cure_archive_patname = select_archive_patname;
                cure_archive_sex = select_archive_sex;
            }
        }
        // The manager and the search screen share code 2, so the result code tells them apart.
        // RESULT_CANCELED carries a search pick that the user must confirm; 3 carries the
        // manager's current archive, which is selected straight away.
        if (requestCode == 2) {
            switch (resultCode) {
                case RESULT_CANCELED:
                    String select_archivesno = data.getStringExtra("select_archivesno");
                    String select_archives_name = data.getStringExtra("select_archives_name");
                    Ask_Change_Select_Archives(select_archivesno, select_archives_name);
                    Toast.makeText(this, "确认选择搜索档案档案" + select_archivesno, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    cure_archive_no = data.getStringExtra("cure_archive_no");
                    Toast.makeText(this, "档案管理返回，更新档案列表", Toast.LENGTH_SHORT).show();
                    // finde_archives_index only searches the list already loaded; if the number is
                    // not in mList, nothing is stored.
                    finde_archives_index(cure_archive_no);
                    break;

                default:
                    break;
            }
        }

        // Result 1 sends the user to LoginActivity with isMain set and finishes this screen; any
        // other result leaves it open.
        if (requestCode == 4001) {
            switch (resultCode) {
                case 1: //如果用户选择了重新登陆，那么这里就跳转到登陆界面重新登陆
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("isMain", true);
                    startActivity(intent);
                    finish();

                    break;

            }
        }

    }

    /**
     * Code 222 warns when storage permission is refused; other codes go to the superclass. Code
     * 1997 is then checked on its own: when the array is not empty and its first entry is a
     * denial, the user is asked to allow storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 222:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(NewMainActivity.this, "很遗憾你把存储文件权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == 1997) {
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) { //请求失败
                Toast.makeText(this, "请允许使用[存储空间]权限!", Toast.LENGTH_LONG).show();
                //检测是否勾选了禁止后不再提示
                if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                }
            }

        }

    }

    /**
     * Back closes whichever sliding menu is showing; with neither showing, it runs the
     * double-press exit. Any other key keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sm.isMenuShowing() || sm.isSecondaryMenuShowing()) {
                sm.toggle();
            } else {
                AppExit();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * The first press sets isAppExit and schedules APPEXIT two seconds later. A second press
     * inside that window sends the user to the home screen and ends the process. Example: presses
     * at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only show the toast twice.
     */
    public void AppExit() {
        if (!isAppExit) {
            isAppExit = true;
            Toast.makeText(this, "再按一次返回键退出中医四诊", Toast.LENGTH_LONG).show();
            handler.sendEmptyMessageDelayed(APPEXIT, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    /**
     * The login row starts LoginActivity with isMain set and finishes this screen, so pressing
     * back there does not return here. The icon row's listener does nothing.
     */
    private void initLeftMenuBtns() {
        findViewById(R.id.left_setting_layout_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewMainActivity.this, LoginActivity.class);
                intent.putExtra("isMain", true);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.left_setting_layout_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Creates the two-sided menu: the settings layout on the left and a second layout on the
     * right. TOUCHMODE_NONE disables swipe opening, so the menus open only through toggle calls
     * from onClick and onKeyDown. The behind width is 600 pixels.
     */
    private void initSliadingMenu() {
        //SlidingMenu
        sm = new SlidingMenu(this);
        sm.setMode(SlidingMenu.LEFT_RIGHT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        sm.setShadowWidth(R.dimen.shadow_width);
        sm.setShadowWidthRes(R.dimen.slidingmenu_offset);
        sm.setBehindWidth(600);
        sm.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        sm.setMenu(R.layout.left_settingn_layout);
        sm.setSecondaryMenu(R.layout.right_slider_layout);
        sm.setEnabled(true);
    }

    /**
     * Binds every tile and drawer row to onClick and the archive list to onItemClick. It must run
     * after setContentView, which supplies these views.
     */
    private void initViews() {
        ttf_tv_newmain_archives = (TtfTextView) findViewById(R.id.ttf_tv_newmain_archives);
        ttf_tv_newmain_archives.setOnClickListener(this);

        ttf_tv_newmain_change_account = (TtfTextView) findViewById(R.id.ttf_tv_newmain_change_account);
        ttf_tv_newmain_change_account.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(0); //去掉遮罩效果
        lvBoundedArchives = (ListView) findViewById(R.id.xlv_analyze_archives);
        lvBoundedArchives.setOnItemClickListener(this);
        tv_newmain_fenzhen = (TtfTextView) findViewById(R.id.tv_newmain_fenzhen);
        tv_newmain_fenzhen.setOnClickListener(this);
        tv_newmain_hecan = (TtfTextView) findViewById(R.id.tv_newmain_hecan);
        tv_newmain_hecan.setOnClickListener(this);
        tv_newmain_instructions = (TtfTextView) findViewById(R.id.tv_newmain_instructions);
        tv_newmain_instructions.setOnClickListener(this);
        tv_newmain_shop = (TtfTextView) findViewById(R.id.tv_newmain_shop);
        tv_newmain_shop.setOnClickListener(this);
        rl_dl_archivesdata = (RelativeLayout) findViewById(R.id.item_archives_new);
        rl_dl_archivesdata.setOnClickListener(this);//新增档案
        rl_dl_archives_detail = (RelativeLayout) findViewById(R.id.item_archives_detail);
        rl_dl_archives_detail.setOnClickListener(this);//档案详情
        rl_dl_archive_history = (RelativeLayout) findViewById(R.id.item_archives_history);
        rl_dl_archive_history.setOnClickListener(this);//历史记录
        rl_dl_archive_hecan_history = (RelativeLayout) findViewById(R.id.item_archives_hecan_history);
        rl_dl_archive_hecan_history.setOnClickListener(this);//合参记录
        rl_dl_archives_manager = (RelativeLayout) findViewById(R.id.item_archives_manager);
        rl_dl_archives_manager.setOnClickListener(this);//档案管理
        rl_dl_archives_search = (RelativeLayout) findViewById(R.id.item_archives_search);
        rl_dl_archives_search.setOnClickListener(this);//档案搜索
    }

    /**
     * Stores the tapped archive as current, in the "physiexam" file and in the fields. The
     * per-archive file is opened before the server is asked for the newest exam, because the reply
     * handler writes into sp_patno_archive_no. Example: archive A7 uses file "patno_A7".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        lvBoundedArchives.setItemChecked(position, true);
        String select_archive_no = mList.get(position).getArchivesno();
        String select_archive_patname = mList.get(position).getPatname();
        String select_archive_sex = mList.get(position).getSex();
        ed_physiexam_sp = physiexam_sp.edit();
        ed_physiexam_sp.putString("cure_archivesno", select_archive_no);
        ed_physiexam_sp.putString("cure_archives_patname", select_archive_patname);
        ed_physiexam_sp.putString("cure_archives_sex", select_archive_sex);
        ed_physiexam_sp.commit();
        cure_archive_no = select_archive_no;
        cure_archive_patname = select_archive_patname;
        patno_archive_no = "patno_" + select_archive_no;
        sp_patno_archive_no = getSharedPreferences(patno_archive_no, MODE_PRIVATE);
        cure_archive_sex = select_archive_sex;
        //查询当前档案下面的最新四诊单patno
        getPhysexamNewest(select_archive_no);
    }

    /**
     * Sends the session value and the archive number through HttpUtils. The reply comes back later
     * through handler_http on the main thread, not as a return value.
     */
    public void getPhysexamNewest(String select_archive_no) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ss", ss);
        map.put("archivesno", select_archive_no);
        HttpUtils util = new HttpUtils(this, handler_http);
        util.getphysexamnewest(map);
    }

    /**
     * Opens the right-hand archive drawer if it is closed and closes it if it is open.
     */
    private void toggleRightSliding() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }


    /**
     * Dispatches by view id. The detail, history and hecan history rows and the analysis tile
     * first call is_archivesno_empty, which is true when an archive is stored. Otherwise they
     * toast and post message 4, or message 3 for the analysis tile.
     */
    @Override
    public void onClick(View v) {
        Intent intentnew, intentdetail, intenthistory, intentarchivemanager, intentarchivesearch, intentshop, intenthecanhistory;
        switch (v.getId()) {

            // requestType 2 opens the info screen for a new archive, and requestType 1 opens the
            // stored archive's details. Both use request code 1, so onActivityResult treats them
            // alike.
            case R.id.item_archives_new:
                intentnew = new Intent(NewMainActivity.this, ArchivesBaseInfoActivity.class);
                intentnew.putExtra("requestType", 2);
                startActivityForResult(intentnew, 1);
                break;
            case R.id.item_archives_detail:
                if (is_archivesno_empty()) {
                    intentdetail = new Intent(NewMainActivity.this, ArchivesBaseInfoActivity.class);
                    intentdetail.putExtra("requestType", 1);
                    intentdetail.putExtra("archivesno", cure_archive_no);
                    startActivityForResult(intentdetail, 1);
                } else {
                    Toast.makeText(this, "cure_archivesno is null", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(4);
                }
                break;
            case R.id.item_archives_history://历史四诊
                if (is_archivesno_empty()) {
                    intenthistory = new Intent(NewMainActivity.this, PhysexamHistoryActivity.class);
                    startActivity(intenthistory);
                } else {
                    Toast.makeText(this, "cure_archivesno is null", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(4);
                }

                break;
            case R.id.item_archives_hecan_history://合参历史
                if (is_archivesno_empty()) {
                    intenthecanhistory = new Intent(NewMainActivity.this, HecanHistoryActivity.class);
                    startActivity(intenthecanhistory);
                } else {
                    Toast.makeText(this, "cure_archivesno is null", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(4);
                }

                break;
            case R.id.item_archives_manager:
                intentarchivemanager = new Intent(NewMainActivity.this, ArchivesManagerActivity.class);
                startActivityForResult(intentarchivemanager, 2);
                break;
            // Search receives a copy of the loaded list with four fields per archive, or an empty
            // list when none is loaded. Its pick returns under request code 2.
            case R.id.item_archives_search:
                intentarchivesearch = new Intent(NewMainActivity.this, ArchivesSearchActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<ManagerArchivesListItemEntity> mList_search = new ArrayList<ManagerArchivesListItemEntity>();
                for (int j = 0; mList != null && j < mList.size(); j++) {
                    ManagerArchivesListItemEntity item_search = new ManagerArchivesListItemEntity();
                    item_search.setArchives_account(mList.get(j).getArchives_account());
                    item_search.setArchivesno(mList.get(j).getArchivesno());
                    item_search.setPatname(mList.get(j).getPatname());
                    item_search.setSex(mList.get(j).getSex());
                    mList_search.add(item_search);
                }
                bundle.putSerializable("mList", mList_search);
                intentarchivesearch.putExtras(bundle);
                startActivityForResult(intentarchivesearch, 2);
                break;
            case R.id.back_btn:
                sm.toggle();
                break;
            case R.id.tv_newmain_fenzhen:
                if (is_archivesno_empty()) {
                    Intent intentanalyze = new Intent(NewMainActivity.this, AnalyzeMainActivity.class);
                    intentanalyze.putExtra("ss", ss);
                    startActivity(intentanalyze);
                } else {
                    Toast.makeText(this, "cure_archivesno is null", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(3);
                }
                break;
            case R.id.tv_newmain_hecan:
                hecan_click_tip();
                break;
            case R.id.tv_newmain_shop:
                intentshop = new Intent(NewMainActivity.this, TcmShopTuijianActivity.class);
                startActivity(intentshop);
                break;
            case R.id.tv_newmain_instructions:
                // Opens a fixed web address in InstructionsWebActivity, together with the
                // crop_type value.
                String crop_type = "tongue";
                Intent intent_instructions = new Intent(NewMainActivity.this, InstructionsWebActivity.class);
                intent_instructions.putExtra("url", "https://mp.weixin.qq.com/mp/appmsgalbum?action=getalbum&__biz=Mzg4MzA4MTAwMw==&scene=1&album_id=1723671345936318473&count=3#wechat_redirect");
                intent_instructions.putExtra("crop_type", crop_type);
                startActivity(intent_instructions);

                break;
            // Reloads the archive list and toggles the right drawer; the list reaches the drawer
            // later through handler message 2.
            case R.id.ttf_tv_newmain_archives://更换档案
                new GetArchivesListThread(this, handler).start();
                toggleRightSliding();
                break;
            case R.id.ttf_tv_newmain_change_account:
                sm.toggle();
                break;
            case R.id.change_pwd_layout:
                Intent intent = new Intent(NewMainActivity.this, ChangePwdActivity.class);
                intent.putExtra("ss", ss);
                startActivity(intent);
                break;
            case R.id.about_layout:
                Intent intentabout = new Intent(NewMainActivity.this, AboutActivity.class);
                intentabout.putExtra("ss", ss);
                startActivity(intentabout);
                break;
            case R.id.kefu_layout:
                Intent intentkefu = new Intent(NewMainActivity.this, KefuActivity.class);
                intentkefu.putExtra("ss", ss);
                startActivity(intentkefu);
                break;
            case R.id.bind_yaoqingma_layout:
                Intent intentbindyaoqingma = new Intent(NewMainActivity.this, ZhaoShangTipActivity.class);
                intentbindyaoqingma.putExtra("ss", ss);
                startActivity(intentbindyaoqingma);
                break;
            case R.id.bind_mac_layout:
                Intent intentbindmac = new Intent(NewMainActivity.this, BindMacActivity.class);
                intentbindmac.putExtra("ss", ss);
                startActivity(intentbindmac);
                break;
            case R.id.yinsi_layout:
                Intent i = new Intent(NewMainActivity.this, YinsiContentActivity.class);
                startActivity(i);
                break;
            // Uses request code 4001, so a result of 1 from this screen leads back to login.
            case R.id.zhuxiao_layout:
                Intent intent_zhuxiao = new Intent(NewMainActivity.this, ZhuXiaoActivity.class);
                startActivityForResult(intent_zhuxiao, 4001);
                break;
            case R.id.network_layout:
                Intent intentaquiry = new Intent(NewMainActivity.this, NetworkActivity.class);
                startActivity(intentaquiry);
                break;
            default:
                break;
        }
    }

    /**
     * Parses with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone. Any failure,
     * including null input, is swallowed and returns null.
     */
    public Date getDate(String str) {
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = formatter.parse(str);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Rereads the stored archive number into cure_archive_no and returns true when it is
     * non-empty. Callers proceed only on true.
     */
    private boolean is_archivesno_empty() {
        boolean archivesno_empty = false;
        cure_archive_no = physiexam_sp.getString("cure_archivesno", "");
        if (!cure_archive_no.isEmpty()) {
            archivesno_empty = true;
        }
        return archivesno_empty;
    }

    /**
     * Rejects an empty user name or password with a toast, then shows a progress dialog that
     * outside touches cannot dismiss. progressShow stays true until that dialog is cancelled.
     */
    public void login(View view) {
        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        final long start = System.currentTimeMillis();
    }

    private boolean progressShow;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens ArchivesListActivity for the hecan tile, without checking for a stored archive.
     */
    private void hecan_click_tip() {
        Intent Intenthecan = new Intent(NewMainActivity.this, ArchivesListActivity.class);
        startActivity(Intenthecan);
    }

    /**
     * Shows a custom two-button dialog. The window's setContentView follows show because the
     * dialog builds its own content when first shown, which would otherwise replace the custom
     * view. Cancel only dismisses; confirm selects the archive through finde_archives_index.
     */
    private void Ask_Change_Select_Archives(final String select_archivesno, String select_archives_name) {//询问是否更改为搜索选择的档案
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_tip_layout, null);
        final LinearLayout cancel = (LinearLayout) view.findViewById(R.id.choosepage_cancel);
        final LinearLayout sure = (LinearLayout) view.findViewById(R.id.choosepage_sure);
        TextView title = (TextView) view.findViewById(R.id.tv_common_dialog_tip_title);
        TextView content = (TextView) view.findViewById(R.id.tv_common_dialog_tip_content);
        title.setText("选择“" + select_archives_name + "”档案");
        content.setText("确定更改为搜索的档案，请按“确认更改”按键，继续使用原档案请选择“取消”按键");
        final Dialog dialog = builder.create();// 创建
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //允许对话框内弹出输入法

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finde_archives_index(select_archivesno);
                dialog.dismiss();
            }
        });
    }

    /**
     * Linear search of mList by archive number. Each match is checked, scrolled to and stored as
     * current exactly as in onItemClick, and then the newest exam is requested. With no match or
     * no list, nothing changes; if two rows share a number, the later one ends up current.
     */
    public void finde_archives_index(String select_archives_no) {//通过档案号寻找档案列表位置
        for (int i = 0; mList != null && i < mList.size(); i++) {
            if (select_archives_no.equals(mList.get(i).getArchivesno())) {

                lvBoundedArchives.setItemChecked(i, true);
                lvBoundedArchives.setSelection(i);
                String select_archive_no = mList.get(i).getArchivesno();
                String select_archive_patname = mList.get(i).getPatname();
                String select_archive_sex = mList.get(i).getSex();
                ed_physiexam_sp = physiexam_sp.edit();
                ed_physiexam_sp.putString("cure_archivesno", select_archive_no);
                ed_physiexam_sp.putString("cure_archives_patname", select_archive_patname);
                ed_physiexam_sp.putString("cure_archives_sex", select_archive_sex);
                ed_physiexam_sp.commit();
                cure_archive_no = select_archive_no;
                cure_archive_patname = select_archive_patname;
                patno_archive_no = "patno_" + select_archive_no;
                sp_patno_archive_no = getSharedPreferences(patno_archive_no, MODE_PRIVATE);
                cure_archive_sex = select_archive_sex;
                //查询当前档案下面的最新四诊单patno
                getPhysexamNewest(select_archive_no);

            }
        }
    }

    /**
     * Update dialog with only an "update now" button, marked not cancelable. Before downloading,
     * it checks that the system download component is enabled; if it is not, that component's
     * settings page opens instead.
     */
    private void forceUpdate(Context context, final String appName, final String downUrl, String updateinfo) {
        //强制更新
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(appName + "版本更新");
        mDialog.setMessage(updateinfo);
        mDialog.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!canDownloadState()) {
                            showDownloadSetting();
                        } else {
                            AppInnerDownLoder.downLoadApk(NewMainActivity.this, downUrl, appName);
                        }
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Same as forceUpdate, but with a "not now" button that simply dismisses.
     */
    private void normalUpdate(Context context, final String appName, final String downUrl, String updateinfo) {
        //一般更新
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(appName + "版本更新");
        mDialog.setMessage(updateinfo);
        mDialog.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!canDownloadState()) {
                            showDownloadSetting();
                        } else {
                            AppInnerDownLoder.downLoadApk(NewMainActivity.this, downUrl, appName);
                        }
                    }
                }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).create().show();
    }


    /**
     * Tells the user no update is needed; it is shown when the callback check in app_update_check
     * reports an error.
     */
    private void noneUpdate(Context context) {
        //无需更新
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle("版本更新")
                .setMessage("当前已是最新版本无需更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Targets the app-details settings page of the system downloads provider. It starts only if
     * some activity can handle the intent, which avoids ActivityNotFoundException.
     */
    private void showDownloadSetting() {
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
     */
    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Returns false for the three disabled states and when the lookup throws, for example when the
     * package is absent. DEFAULT and ENABLED states return true.
     */
    private boolean canDownloadState() {
        try {
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Receives HttpUtils and UpdateDataImpl replies on the main thread, with the raw JSON text in
     * msg.obj.
     */
    private Handler handler_http = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject result;
            long patno_createtime = 0;
            switch (msg.what) {

                // An empty "result" string means the archive has no exam yet. patno stays empty
                // and the time stays 0, and both are still written, overwriting any earlier record
                // in this archive's file. Otherwise createtime becomes epoch milliseconds.
                case 116://当前档案最新的四诊单
                    try {
                        result = new JSONObject(msg.obj.toString());
                        patno = "";
                        if (!result.getString("result").isEmpty()) {
                            JSONObject result1 = new JSONObject(result.getString("result"));
                            patno = result1.getString("patno");
                            String createtime = result1.getString("createtime");
                            getDate(createtime);
                            patno_createtime = getDate(createtime).getTime();
                        }
                        // sp_patno_archive_no was opened for the archive selected just before this
                        // request, so it is the file that receives these values.
                        ed_sp_patno_archive_no = sp_patno_archive_no.edit();
                        ed_sp_patno_archive_no.putString("cure_physiexam_no", patno);
                        ed_sp_patno_archive_no.putLong("cure_physiexam_no_createtime", patno_createtime);
                        ed_sp_patno_archive_no.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Parsing into a JSONObject rejects malformed text through JSONException before
                // Gson maps the same text onto UpdateAppInfo.
                case 201:
                    try {
                        result = new JSONObject(msg.obj.toString());
                        patno = "";
                        Log.e("update", msg.obj.toString());
                        Gson gson = new Gson();
                        UpdateAppInfo updateInfo = gson.fromJson(msg.obj.toString(), UpdateAppInfo.class);
                        final String isForce = updateInfo.data.getLastForce();
                        final String downUrl = updateInfo.data.getUpdateurl();
                        final String updateinfo = updateInfo.data.getUpgradeinfo();
                        final String appName = updateInfo.data.getAppname();
                        int appVersionCode = updateInfo.data.getserverVersionCode();
                        // A dialog appears only when the server code is higher. Installed 5 with
                        // server 6 shows it; 6 with 6 does not. lastForce "1" with non-empty notes
                        // gives the forced dialog; anything else gives the normal one.
                        if (versionCode < appVersionCode) {//当前应用的版本小于版本库版本才更新
                            if (isForce.equals("1") && !TextUtils.isEmpty(updateinfo)) {
                                //强制更新
                                forceUpdate(NewMainActivity.this, appName, downUrl, updateinfo);
                            } else {
                                //一般更新
                                normalUpdate(NewMainActivity.this, appName, downUrl, updateinfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * On API 23 and later, the update query runs only if storage write permission is already
     * granted, and is skipped without notice otherwise. Older releases always query. Replies
     * arrive on handler_http as message 201.
     */
    public void getApp_update_check() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(NewMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                HashMap<String, Object> map = new HashMap<>();
                UpdateDataImpl util = new UpdateDataImpl(NewMainActivity.this, handler_http);
                util.getupdateinfo();
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            UpdateDataImpl util = new UpdateDataImpl(NewMainActivity.this, handler_http);
            util.getupdateinfo();
        }
    }

    /**
     * Callback-based check that sends the fixed values "apk" and "1.0.0". On success it applies
     * the same version comparison as handler_http case 201; on error it shows the no-update
     * dialog.
     */
    private void app_update_check() {
        CheckUpdateUtils checkUpdateUtils = new CheckUpdateUtils();
        checkUpdateUtils.checkUpdate("apk", "1.0.0", new CheckUpdateUtils.CheckCallBack() {
            @Override
            public void onSuccess(UpdateAppInfo updateInfo) {
                final String isForce = updateInfo.data.getLastForce();
                final String downUrl = updateInfo.data.getUpdateurl();
                final String updateinfo = updateInfo.data.getUpgradeinfo();
                final String appName = updateInfo.data.getAppname();
                int appVersionCode = updateInfo.data.getserverVersionCode();
                if (versionCode < appVersionCode) {//当前应用的版本小于版本库版本才更新
                    if (isForce.equals("1") && !TextUtils.isEmpty(updateinfo)) {
                        //强制更新
                        forceUpdate(NewMainActivity.this, appName, downUrl, updateinfo);
                    } else {
                        //一般更新
                        normalUpdate(NewMainActivity.this, appName, downUrl, updateinfo);
                    }
                }
            }

            @Override
            public void onError() {
                noneUpdate(NewMainActivity.this);
            }
        });
    }
}

/*
 * Hub screen for a four-part examination of the currently selected patient archive. It shows a
 * completion percentage for the inquiry, pulse, tongue and voice tests, launches each test
 * activity, and updates the display from the results they return. Progress and finish times live
 * in a SharedPreferences file named "patno_" plus the archive number. The session, level and pulse
 * stage live in the "user" file, and the selected archive lives in the "physiexam" file. An exam
 * number counts as current only if it was created on today's calendar day; otherwise a new one is
 * requested, and the 206 branch of handler stores it, zeroes progress and resumes the test the
 * user tapped. Several views, preferences and progress counters are static, so the static expiry
 * check depends on onCreate having assigned them first.
 */
package com.uh.medicine.ui.activity.analyze.testmain;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.adapter.ArchivesBoundedListAdapter;
import com.uh.medicine.data._impl.ArchivesDataImpl;
import com.uh.medicine.data.entity.PhysiExamVersionEntity;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.PhysexamListEntity;
import com.uh.medicine.entity.GetArchivesListItemEntity;
import com.uh.medicine.entity.physiexam.PhysiexamResultEntity;
import com.uh.medicine.service.TijianState;
import com.uh.medicine.ui.activity.analyze.uinew.aquiryui.AquiryActivity;
import com.uh.medicine.ui.activity.analyze.uinew.pusle.BTPusleActivity;
import com.uh.medicine.ui.activity.analyze.uinew.tongueui.WangTongueActivity;
import com.uh.medicine.ui.activity.analyze.uinew.voiceui.VoiceNewSampleActivity;
import com.uh.medicine.ui.activity.analyze.uinew.yinsitip.QuanxianTipDialog;
import com.uh.medicine.ui.activity.fenzhen.FenzhenReportActivity;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.utils.improve.HttpUtils;
import com.uh.medicine.widget.NoticeDialog;
import com.uh.medicine.widget.PermissionTipDialog;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements OnItemClickListener, so picking a row from mList switches the current archive
 * and fetches that archive's newest exam.
 */
public class AnalyzeMainActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Creation time of the current exam number in epoch milliseconds. is_physiexamNo_create
     * reloads it from the per-archive file before comparing days, so the value read from physiexam
     * in onCreate is replaced on the first check.
     */
    private long createtime_physiexamno;

    /**
     * Name of the per-archive preferences file. onCreate and onItemClick set it to "patno_" plus
     * the archive number, so archive A12 gives "patno_A12".
     */
    private String patno_archive_no = "";

    /**
     * Exam number passed as "patno" to every test activity and to the report. An empty string
     * means no exam has been loaded or created for this archive.
     */
    private String patno = "";

    /**
     * Last view clicked, recorded before any other click handling. handler's 206 branch replays it
     * through start_Analyze_Activity, so a test tapped before the exam existed starts once the
     * number arrives.
     */
    private View temp_view;
    private RelativeLayout rl_btn_face, rl_btn_inquiry, rl_btn_tongue, rl_btn_pusle, rl_btn_voice;
    private TtfTextView tv_analyze_report, tv_analyze_restart, tv_back;

    /**
     * Static so that the static adjudge_test_time_invalible can write to them; they hold the views
     * of the latest instance that ran initCreateView.
     */
    private static TtfTextView title_aquiry_process, title_pusle_process, title_tongue_process, title_voice_process;
    private static TtfTextView title_aquiry_time, title_pusle_time, title_tongue_time, title_voice_time;
    /**
     * Completion percentages from 0 to 100 per test, cached from the per-archive file. Several
     * methods reload them from the file before use instead of trusting these fields.
     */
    private static int aquiry_process, pusle_process, tongue_process, voice_process;
    // 3 hours
    private static long time_extra_value = 3 * 60 * 60 * 1000L;

    private TextView tv_cure_archive_no;
    private TextView tv_cure_archive_patname;
    private String cure_archive_no;
    private String cure_archive_patname;
    private String cure_archive_sex;
    private ArrayList<GetArchivesListItemEntity> mList;
    private ListView lvArchives;
    private ArchivesBoundedListAdapter mAdapter;
    private String session;
    private String cure_physiexam_no;
    private PhysiexamResultEntity mEntity;
    /**
     * Preferences file "physiexam", which holds the selected archive's number, name and sex under
     * cure_archivesno, cure_archives_patname and cure_archives_sex.
     */
    private static SharedPreferences physiexam_sp;
    private static SharedPreferences.Editor ed_physiexam_sp;

    /**
     * Preferences file "user", which holds the session under "ss", level, yaoqingma, and the pulse
     * test's test_process and test_stage.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor ed;
    /**
     * Per-archive progress file. It must be repointed whenever the current archive changes,
     * because every progress read and write goes through it.
     */
    private static SharedPreferences sp_patno_archive_no;
    private static SharedPreferences.Editor ed_sp_patno_archive_no;

    private String urlStr = "";
    /**
     * Base path received in onGetPhysiexamVersionFetched and forwarded to the inquiry activity and
     * the report. It stays empty until that callback has run.
     */
    private String basepath = "";
    private String inquiryUrl;
    private String faceUrl;
    private String tongueUrl;
    private String smellUrl;
    /**
     * Non-cancelable progress dialog shown by create_PhysiexamNo and dismissed only inside the two
     * mOnFetched callbacks.
     */
    private ProgressDialog mDialog;
    private PhysexamListEntity mViewEntity;
    /**
     * Built once in initOnFetched, which onCreate calls before any create_PhysiexamNo call can
     * pass it on.
     */
    private SocietyAffair.OnFetched mOnFetched;

    private static final int CALL_PHONE_PERMISSION = 1;
    private String mBaseUrl = "";
    private TijianTypeResultHandler handler_result = null;
    private String yaoqingma = "";
    /**
     * A value of -1 means no level is stored. It is reloaded from the "user" preferences in
     * several places.
     */
    private int level = -1;

    /**
     * Handles a binding reply under what 119. rs 1001 shows the logged-in-elsewhere dialog, and rs
     * 0 stores the returned yaoqingma and level (parsed from a string to an int) in the "user"
     * preferences. Other rs values change nothing, and malformed JSON only prints a stack trace.
     */
    public Handler uHandler_Yaoqingma = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 119:
                    JSONObject json;
                    try {
                        json = new JSONObject(msg.obj.toString());
                        int rs = json.getInt("rs");
                        if (rs == 1001) {
                            MyDialogUtil.getInstance(AnalyzeMainActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else if (rs == 0) {
                            Toast.makeText(AnalyzeMainActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            JSONObject result = json.getJSONObject("result");
                            yaoqingma = result.getString("yaoqingma");
                            String string_level = result.getString("level");
                            level = Integer.parseInt(string_level);
                            ed = sp.edit();
                            ed.putString("yaoqingma", yaoqingma);
                            ed.putInt("level", level);
                            ed.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Applies a returned test result, where what selects the test: 101 inquiry, 102 tongue, 103
     * pulse, 104 voice. The percentage and finish time are written to the per-archive file,
     * last_time is stamped, the batch is committed, and then the expiry check runs on the
     * committed values.
     */
    public Handler handler_test_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // A fresh editor is taken here because adjudge_test_time_invalible writes through this
            // same static editor after the commit below.
            ed_sp_patno_archive_no = sp_patno_archive_no.edit();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");

            Date curDate = new Date(System.currentTimeMillis());
            long system_time = System.currentTimeMillis();
            switch (msg.what) {
                case 101:
                    // Inquiry can return partial progress in arg1; for example, 60 shows and
                    // stores 60% without a time. Only 100 records the finish time that expiry
                    // depends on.
                    title_aquiry_process.setText("完成度" + msg.arg1 + "%");
                    ed_sp_patno_archive_no.putInt("aquiry_process", msg.arg1);
                    if (msg.arg1 == 100) {
                        ed_sp_patno_archive_no.putLong("aquiry_time", system_time);
                        title_aquiry_time.setText(system_time + curDate.toString());
                    }
                    break;
                case 102:
                    // Tongue and voice return no percentage, so any result counts as 100% and
                    // stamps the finish time.
                    title_tongue_process.setText("完成度100%");
                    ed_sp_patno_archive_no.putInt("tongue_process", 100);
                    ed_sp_patno_archive_no.putLong("tongue_time", system_time);
                    title_tongue_time.setText(system_time + curDate.toString());
                    break;
                case 103:
                    // Pulse progress is read from the "user" preferences, and with no test_process
                    // stored it counts as complete. Each hand covers 12 of 24 stages: left stage 6
                    // gives 6*100/24 = 25, and right stage 6 gives (6+12)*100/24 = 75. Integer
                    // division truncates, so left stage 5 gives 20.
                    String test_process = sp.getString("test_process", "compelete");
                    int test_stage = sp.getInt("test_stage", 0);
                    int pusle_process = 0;
                    if (test_process.equals("compelete")) {
                        pusle_process = 100;
                        title_pusle_process.setText("完成度100%");
                        ed_sp_patno_archive_no.putLong("pusle_time", system_time);
                        title_pusle_time.setText(system_time + curDate.toString());
                    } else if (test_process.equals("left")) {
                        pusle_process = (test_stage * 100) / 24;
                        title_pusle_process.setText("完成度" + pusle_process + "%");
                    } else if (test_process.equals("right")) {
                        pusle_process = ((test_stage + 12) * 100) / 24;
                        title_pusle_process.setText("完成度" + pusle_process + "%");

                    }
                    // Only the complete case stamps pusle_time, so partial pulse progress is never
                    // expired. An unrecognised test_process stores 0.
                    ed_sp_patno_archive_no.putInt("pusle_process", pusle_process);
                    break;
                case 104:
                    title_voice_process.setText("完成度100%");
                    ed_sp_patno_archive_no.putInt("voice_process", 100);
                    ed_sp_patno_archive_no.putLong("voice_time", system_time);
                    title_voice_time.setText(system_time + curDate.toString());
                    break;
                default:
                    break;
            }
            // Stamped for every message, including unknown what values.
            ed_sp_patno_archive_no.putLong("last_time", system_time);
            ed_sp_patno_archive_no.commit();
            // Must follow the commit, because the check rereads progress and times from the file.
            // The returned value is true in every case.
            boolean adjudge_test_time_invalible = adjudge_test_time_invalible(system_time);
            if (adjudge_test_time_invalible) {
            }
        }
    };

    /**
     * Main-thread replies for the exam flow. what 3 asks the user to pick an archive, and what 206
     * carries the create-exam reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
            if (msg.what == 3) {
                new NoticeDialog(AnalyzeMainActivity.this).showDialog("请选择要测试的档案!");
            }
            if (msg.what == 206) {
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    // Here rs is compared as a string. The value 1001 means the account is logged
                    // in elsewhere, and nothing is stored.
                    if ("1001".equals(result.getString("rs"))) {
                        MyDialogUtil.getInstance(AnalyzeMainActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                    } else {
                        JSONObject result1 = result.getJSONObject("result");
                        // The new exam number goes into the field, TijianState.patno and the
                        // per-archive file. The current time is stored as its creation time, which
                        // makes is_physiexamNo_create true for the rest of today.
                        patno = result1.getString("patno");
                        TijianState.patno = patno;
                        ed_sp_patno_archive_no = sp_patno_archive_no.edit();
                        ed_sp_patno_archive_no.putString("cure_physiexam_no", patno);
                        ed_sp_patno_archive_no.putLong("cure_physiexam_no_createtime", System.currentTimeMillis());
                        // A new exam restarts every test at 0%, in both the static fields and the
                        // file.
                        aquiry_process = 0;
                        pusle_process = 0;
                        tongue_process = 0;
                        voice_process = 0;
                        ed_sp_patno_archive_no.putInt("aquiry_process", aquiry_process);
                        ed_sp_patno_archive_no.putInt("pusle_process", pusle_process);
                        ed_sp_patno_archive_no.putInt("tongue_process", tongue_process);
                        ed_sp_patno_archive_no.putInt("voice_process", voice_process);
                        title_aquiry_process.setText("完成度" + aquiry_process + "%");
                        title_pusle_process.setText("完成度" + pusle_process + "%");
                        title_tongue_process.setText("完成度" + tongue_process + "%");
                        title_voice_process.setText("完成度" + voice_process + "%");
                        ed_sp_patno_archive_no.commit();
                        // start_Analyze_Activity acts only on test item ids. A new exam reached
                        // through the restart dialog leaves the restart view here, so nothing is
                        // launched; when called from onCreate, temp_view is still null.
                        if (temp_view != null) {
                            start_Analyze_Activity(temp_view);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles the newest-exam reply under what 116, its only branch, after an archive is picked in
     * onItemClick.
     */
    private Handler handler_http = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 116:
                    try {
                        JSONObject result1 = new JSONObject(msg.obj.toString());
                        patno = "";
                        long patno_createtime = 0;
                        // An empty "result" string means the archive has no exam, so patno stays
                        // "" and the creation time stays 0, which is_physiexamNo_create treats as
                        // not today. Otherwise createtime is parsed with getDate's yyyy-MM-dd
                        // HH:mm:ss pattern.
                        if (!result1.getString("result").isEmpty()) {
                            JSONObject result2 = new JSONObject(result1.getString("result"));
                            patno = result2.getString("patno");
                            String createtime = result2.getString("createtime");
                            Date createtime_Date = getDate(createtime);
                            patno_createtime = getDate(createtime).getTime();
                        }
                        // Stored before select_archive_update_process runs, because that method
                        // decides from the creation time held in this file.
                        ed_sp_patno_archive_no = sp_patno_archive_no.edit();
                        ed_sp_patno_archive_no.putString("cure_physiexam_no", patno);
                        ed_sp_patno_archive_no.putLong("cure_physiexam_no_createtime", patno_createtime);
                        ed_sp_patno_archive_no.commit();
                        select_archive_update_process(patno_createtime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Each what value requests one permission and reuses that value as the request code seen by
     * onRequestPermissionsResult: 101 storage, 104 camera, 105 audio. The same codes are passed
     * with this handler to each QuanxianTipDialog.
     */
    Handler handler_permission = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            String permission_str[] = getResources().getStringArray(R.array.hand_file);
            switch (msg.what) {
                case 101:
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    break;
                case 104:
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                    break;
                case 105:
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 105);
                    break;
            }
        }
    };

    /**
     * Parses yyyy-MM-dd HH:mm:ss text in the default locale and time zone. It returns null when
     * parsing fails.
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
     * Order matters here. initCreateView assigns the static title views before their text is set,
     * and the per-archive file is chosen before progress is read or is_physiexamNo_create runs.
     * mDialog and mOnFetched are created before create_PhysiexamNo may be called at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreateView();
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        patno_archive_no = sp.getString("patno_archive_no", "demo_patno_archive_no");
        physiexam_sp = getSharedPreferences("physiexam", Context.MODE_PRIVATE);
        session = sp.getString("ss", "");
        cure_archive_no = physiexam_sp.getString("cure_archivesno", "");
        cure_physiexam_no = physiexam_sp.getString("cure_physiexam_no", "");
        cure_archive_sex = physiexam_sp.getString("cure_archives_sex", "");
        createtime_physiexamno = physiexam_sp.getLong("cure_physiexam_no_createtime", 0);

        // Progress is keyed by archive, so each archive shows its own percentages. An empty
        // archive number gives the file "patno_".
        patno_archive_no = "patno_" + cure_archive_no;
        sp_patno_archive_no = getSharedPreferences(patno_archive_no, Context.MODE_PRIVATE);

        level = sp.getInt("level", -1);
        aquiry_process = sp_patno_archive_no.getInt("aquiry_process", 0);
        pusle_process = sp_patno_archive_no.getInt("pusle_process", 0);
        tongue_process = sp_patno_archive_no.getInt("tongue_process", 0);
        voice_process = sp_patno_archive_no.getInt("voice_process", 0);
        title_aquiry_process.setText("完成度" + aquiry_process + "%");
        title_pusle_process.setText("完成度" + pusle_process + "%");
        title_tongue_process.setText("完成度" + tongue_process + "%");
        title_voice_process.setText("完成度" + voice_process + "%");
        handler_result = new TijianTypeResultHandler();

        mDialog = new ProgressDialog(this);
        mDialog.setCancelable(false);
        mDialog.setMessage("正在创建新体检...");

        initOnFetched();
        // With no archive chosen, the notice dialog is queued, but the exam check below still
        // runs.
        if (cure_archive_no.isEmpty()) {
            Toast.makeText(AnalyzeMainActivity.this, "cure_archivesno is null", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(3);

        } else {
            Toast.makeText(AnalyzeMainActivity.this, cure_archive_no, Toast.LENGTH_SHORT).show();
            cure_archive_patname = physiexam_sp.getString("cure_archives_patname", "");
            tv_cure_archive_no.setText(cure_archive_no);
            tv_cure_archive_patname.setText(cure_archive_patname);
        }
        //判断是否已经体检
        if (is_physiexamNo_create()) {
            Toast.makeText(AnalyzeMainActivity.this, "已经建立体检号", Toast.LENGTH_SHORT).show();
        } else {
            //创建新体检号
            create_PhysiexamNo();
        }
    }


    //初始界面化参数
    public void initCreateView() {
        // Each clickable view gets its own layoutViewListener instance, and all of them route by
        // view id.
        setContentView(R.layout.activity_analyze_newmain);
        tv_analyze_report = (TtfTextView) findViewById(R.id.tv_analyze_report);
        tv_analyze_restart = (TtfTextView) findViewById(R.id.tv_analyze_restart);
        tv_analyze_report.setOnClickListener(new layoutViewListener());
        tv_analyze_restart.setOnClickListener(new layoutViewListener());

        tv_cure_archive_no = (TextView) findViewById(R.id.tv_cure_archive_no);
        tv_cure_archive_patname = (TextView) findViewById(R.id.tv_cure_archive_patname);

        rl_btn_face = (RelativeLayout) findViewById(R.id.item_face);
        rl_btn_inquiry = (RelativeLayout) findViewById(R.id.item_aquiry);
        rl_btn_tongue = (RelativeLayout) findViewById(R.id.item_tongue);
        rl_btn_pusle = (RelativeLayout) findViewById(R.id.item_pusle);
        rl_btn_voice = (RelativeLayout) findViewById(R.id.item_voice);


        rl_btn_face.setOnClickListener(new layoutViewListener());
        rl_btn_inquiry.setOnClickListener(new layoutViewListener());
        rl_btn_tongue.setOnClickListener(new layoutViewListener());
        rl_btn_pusle.setOnClickListener(new layoutViewListener());
        rl_btn_voice.setOnClickListener(new layoutViewListener());
        //隐藏面诊检测项
        rl_btn_face.setVisibility(View.GONE);
        title_aquiry_process = (TtfTextView) findViewById(R.id.title_aquiry_process);
        title_pusle_process = (TtfTextView) findViewById(R.id.title_pusle_process);
        title_tongue_process = (TtfTextView) findViewById(R.id.title_tongue_process);
        title_voice_process = (TtfTextView) findViewById(R.id.title_voice_process);

        title_aquiry_time = (TtfTextView) findViewById(R.id.title_aquiry_time);
        title_pusle_time = (TtfTextView) findViewById(R.id.title_pusle_time);
        title_tongue_time = (TtfTextView) findViewById(R.id.title_tongue_time);
        title_voice_time = (TtfTextView) findViewById(R.id.title_voice_time);

        tv_back = (TtfTextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new layoutViewListener());
    }

    /**
     * Records the clicked view in temp_view before dispatching, so an exam created asynchronously
     * can resume that click later.
     */
    private class layoutViewListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            temp_view = v;
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_analyze_report:
                    check_analyze_report();
                    break;
                case R.id.tv_analyze_restart:
                    analyze_restart();
                    break;
                case R.id.item_aquiry:
                case R.id.item_face:
                case R.id.item_tongue:
                case R.id.item_pusle:
                case R.id.item_voice:
                // All test items, plus rl_btn_archives, first need storage permission on API 23
                // and later. Without it, a tip dialog leads to a request with code 101, and after
                // a grant the user has to tap again.
                case R.id.rl_btn_archives:
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(AnalyzeMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            String tip_str = "文件存储权限授权通过后，方便为您提供检测功能过程中缓存数据和测试数据文件存储的能力。";
                            QuanxianTipDialog WriteTipDialog = new QuanxianTipDialog(AnalyzeMainActivity.this, handler_permission, 101);
                            WriteTipDialog.Tips_RunTest(tip_str);
                        } else {
                            Storage_Analyze_Activity(v);
                        }
                    } else {
                        Storage_Analyze_Activity(v);
                    }
                    break;
                default:
                    break;
            }

        }

    }


    //是否已经建立档案号
    private boolean is_archivesno_empty() {
        boolean archivesno_empty = false;
        cure_archive_no = physiexam_sp.getString("cure_archivesno", "");
        if (!cure_archive_no.isEmpty()) { //是否包含有档案号
            archivesno_empty = true;
        }
        return archivesno_empty;
    }

    //是否已经建立体检号
    private boolean is_physiexamNo_create() {
        boolean phno_exsit = false;
        long system_time = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");

        Date curDate = new Date(System.currentTimeMillis());

        String str_curDate = formatter.format(curDate);
        createtime_physiexamno = sp_patno_archive_no.getLong("cure_physiexam_no_createtime", 0);
        String str_create_Date = formatter.format(createtime_physiexamno);
        if (str_curDate.equals(str_create_Date)) {
            phno_exsit = true;
            patno = sp_patno_archive_no.getString("cure_physiexam_no", "");
        }
        return phno_exsit;
    }

    /**
     * Launches the test for the clicked item with request codes 101 inquiry, 102 tongue, 103 pulse
     * and 104 voice. Tongue and voice check their permission through a tip dialog first, while
     * face requests camera directly with code 103.
     */
    private void start_Analyze_Activity(View v) {
        switch (v.getId()) {
            case R.id.item_face:
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(AnalyzeMainActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 103);
                    } else {
                        start_face_test();
                    }
                } else {
                    start_face_test();
                }
                break;
            case R.id.item_aquiry:
                Intent intentaquiry = new Intent(this, AquiryActivity.class);
                Bundle bundleaquiry = new Bundle();
                bundleaquiry.putString("patno", patno);
                bundleaquiry.putString("cure_archive_no", cure_archive_no);
                //问答选择
                intentaquiry.putExtra("is_exam", true);
                // Any sex other than exactly 女 is sent as male, including an empty value.
                String sex = "女".equals(cure_archive_sex) ? "female" : "male";
                intentaquiry.putExtra("sex", sex);

                // A fixed questionnaire address is assigned here, so the inquiryUrl set in
                // onGetPhysiexamVersionFetched is replaced before launch.
                inquiryUrl = "http://www.health-app.example/tcm/xml/inquery/inqueryqustionfemale.xml";
                bundleaquiry.putString("urlStr", inquiryUrl);
                // basepath is empty until the version callback has run.
                bundleaquiry.putString("basepath", basepath);
                intentaquiry.putExtras(bundleaquiry);
                startActivityForResult(intentaquiry, 101);
                break;
            case R.id.item_tongue:
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(AnalyzeMainActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        String tip_str = "拍摄照片权限授权通过后，方便为您提供舌诊检测过程中对舌头照片的舌象分析能力。";
                        QuanxianTipDialog shepaizhaoTipDialog = new QuanxianTipDialog(AnalyzeMainActivity.this, handler_permission, 104);
                        shepaizhaoTipDialog.Tips_RunTest(tip_str);
                    } else {
                        start_tongue_test();
                    }
                } else {
                    start_tongue_test();
                }
                break;
            case R.id.item_pusle:
                // Pulse has no runtime permission check here. The archive, sex and patient name
                // travel as extras alongside patno.
                Intent intentpusle = new Intent(this, BTPusleActivity.class);
                Bundle bundlepusle = new Bundle();
                bundlepusle.putString("patno", patno);
                intentpusle.putExtra("archivesno", cure_archive_no);
                intentpusle.putExtra("archive_sex", cure_archive_sex);
                intentpusle.putExtra("cure_archive_patname", cure_archive_patname);
                intentpusle.putExtras(bundlepusle);
                startActivityForResult(intentpusle, 103);
                break;
            case R.id.item_voice:
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(AnalyzeMainActivity.this, Manifest.permission.RECORD_AUDIO);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        String tip_str = "本地录音权限授权通过后，方便为您提供闻诊（声诊）检测过程中对标准字读音声音信号采集，并对声音信号分析能力。";
                        QuanxianTipDialog ShengLuyinTipDialog = new QuanxianTipDialog(AnalyzeMainActivity.this, handler_permission, 105);
                        ShengLuyinTipDialog.Tips_RunTest(tip_str);
                    } else {
                        start_voice_test();
                    }
                } else {
                    start_voice_test();
                }
                break;
            default:
                break;
        }
    }

    private void start_face_test() {
    }

    /**
     * Called either directly or after a camera grant with code 104. The result returns through
     * onActivityResult.
     */
    private void start_tongue_test() {
        Intent intenttongue = new Intent(this, WangTongueActivity.class);
        Bundle bundletongue = new Bundle();
        bundletongue.putString("patno", patno);
        intenttongue.putExtra("archivesno", cure_archive_no);
        intenttongue.putExtras(bundletongue);
        startActivityForResult(intenttongue, 102);
    }

    private void start_voice_test() {
        Intent intentvoice = new Intent(this, VoiceNewSampleActivity.class);
        Bundle bundlevoice = new Bundle();
        bundlevoice.putString("patno", patno);
        intentvoice.putExtra("archivesno", cure_archive_no);
        intentvoice.putExtras(bundlevoice);
        startActivityForResult(intentvoice, 104);
    }

    /**
     * Test results are matched on resultCode, not requestCode, so a child must finish with 101 to
     * 104 and a non-null Intent for progress to update. Only requestCode 1 is handled separately:
     * it either shows a "new" string or, with resultCode 2, clears the selected archive.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "requestCode=" + requestCode + "resultCode" + resultCode);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //此处的变量new返回的是你在弹出的Fragment界面选择的字符串
                Bundle bundle = data.getExtras();
                String string = bundle.getString("new");
                Toast.makeText(this, "Fragmen返回信息=" + string, Toast.LENGTH_LONG).show();
            } else if (resultCode == 2) {
                // resultCode 2 stores empty strings for the archive number, name and sex, leaving
                // no archive selected until another is chosen.
                String select_archive_no = "";
                String select_archive_patname = "";
                String select_archive_sex = "";
                ed_physiexam_sp = physiexam_sp.edit();
                ed_physiexam_sp.putString("cure_archivesno", select_archive_no);                //患者档案patno
                ed_physiexam_sp.putString("cure_archives_patname", select_archive_patname);               //患者档案名字
                ed_physiexam_sp.putString("cure_archives_sex", select_archive_sex);               //患者档案性别
                ed_physiexam_sp.commit();
                cure_archive_no = select_archive_no;
                cure_archive_patname = select_archive_patname;
                cure_archive_sex = select_archive_sex;
                tv_cure_archive_no.setText(select_archive_no);
                tv_cure_archive_patname.setText(select_archive_patname + select_archive_sex);
            } else {
                Toast.makeText(this, "Fragmen返回信息有问题", Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == 102 && null != data) {
            Toast.makeText(this, "舌诊返回", Toast.LENGTH_SHORT).show();
            handler_test_result.sendEmptyMessage(102);
        }
        if (resultCode == 101 && null != data) {
            Toast.makeText(this, "问诊返回", Toast.LENGTH_SHORT).show();
            // ask_process defaults to 0 when the inquiry activity sends none.
            int ask_process = data.getIntExtra("ask_process", 0);
            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = ask_process;
            handler_test_result.sendMessage(msg);
        }
        if (resultCode == 103 && null != data) {
            Toast.makeText(this, "切-脉诊返回", Toast.LENGTH_SHORT).show();
            handler_test_result.sendEmptyMessage(103);
        }
        if (resultCode == 104 && null != data) {
            Toast.makeText(this, "闻-声诊返回", Toast.LENGTH_SHORT).show();
            handler_test_result.sendEmptyMessage(104);
        }
    }

    /**
     * Passes every message to the base Handler; onCreate keeps one instance in handler_result.
     */
    public final class TijianTypeResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * An empty grant array shows the tip. Otherwise, codes 103, 104 and 105 start the face, tongue
     * or voice test on a grant, and 101 reacts only to a denial. Unknown codes go to the base
     * class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            showPermission();

            return;

        }

        switch (requestCode) {
            case 101:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermission();
                }

                break;
            case 103:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermission();
                } else {
                    start_face_test();
                }

                break;
            case 104:

                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermission();
                } else {
                    start_tongue_test();
                }

                break;
            case 105:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermission();
                } else {
                    start_voice_test();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    PermissionTipDialog mPermissionTipDialog;

    /**
     * Creates the PermissionTipDialog on the first call and keeps it in mPermissionTipDialog for
     * later calls.
     */
    private void showPermission() {
        if (null == mPermissionTipDialog) {
            mPermissionTipDialog = new PermissionTipDialog(this);
        }
    }

    //重新测试
    private void analyze_restart() {
        // Reloads all four percentages before building the prompt. A total of 400, meaning all
        // four tests at 100, offers a plain restart; otherwise the prompt lists each unfinished
        // test. For example, inquiry 100, pulse 50, tongue 100 and voice 0 names pulse and voice.
        // Confirming calls create_PhysiexamNo.
        String need_select;
        String report_not_compelete = "";
        aquiry_process = sp_patno_archive_no.getInt("aquiry_process", 0);
        pusle_process = sp_patno_archive_no.getInt("pusle_process", 0);
        tongue_process = sp_patno_archive_no.getInt("tongue_process", 0);
        voice_process = sp_patno_archive_no.getInt("voice_process", 0);
        level = sp.getInt("level", -1);

        if (aquiry_process + pusle_process + tongue_process + voice_process == 400) {
            report_not_compelete += "重新开始新一轮检测。";
            Ask_Restart_Analyze(report_not_compelete);
        } else {
            if (aquiry_process < 100) {
                report_not_compelete += "问诊测试未完成，";
            }
            if (pusle_process < 100) {
                report_not_compelete += "切诊测试未完成，";
            }
            if (tongue_process < 100) {
                report_not_compelete += "望诊测试未完成，";
            }
            if (voice_process < 100) {
                report_not_compelete += "闻诊测试未完成，";
            }
            need_select = report_not_compelete + "是否需要放弃该次检测，重新开始。";
            Ask_Restart_Analyze(need_select);
        }
    }

    /**
     * Static, so it relies only on static state: sp_patno_archive_no, ed_sp_patno_archive_no and
     * the title views must already be set, and the editor must be one the caller obtained. A test
     * is reset only when it is finished (100), timed (non-zero) and older than time_extra_value.
     * For example, a test finished at T and checked at T + 10,800,001 ms returns to 0%.
     */
    private static boolean adjudge_test_time_invalible(long now_time) {
        boolean invalible_state = true;
        long aquiry_time = sp_patno_archive_no.getLong("aquiry_time", 0);
        long pusle_time = sp_patno_archive_no.getLong("pusle_time", 0);
        long tongue_time = sp_patno_archive_no.getLong("tongue_time", 0);
        long voice_time = sp_patno_archive_no.getLong("voice_time", 0);
        aquiry_process = sp_patno_archive_no.getInt("aquiry_process", 0);
        pusle_process = sp_patno_archive_no.getInt("pusle_process", 0);
        tongue_process = sp_patno_archive_no.getInt("tongue_process", 0);
        voice_process = sp_patno_archive_no.getInt("voice_process", 0);
        if ((now_time - aquiry_time) > time_extra_value && aquiry_time != 0 && aquiry_process == 100) {
            ed_sp_patno_archive_no.putLong("aquiry_time", 0);
            ed_sp_patno_archive_no.putInt("aquiry_process", 0);
            title_aquiry_process.setText("完成度" + 0 + "%");
            title_aquiry_time.setText("测试时间超过，需要重新测试");
        }
        if ((now_time - pusle_time) > time_extra_value && pusle_time != 0 && pusle_process == 100) {
            ed_sp_patno_archive_no.putLong("pusle_time", 0);
            ed_sp_patno_archive_no.putInt("pusle_process", 0);
            title_pusle_process.setText("完成度" + 0 + "%");
            title_pusle_time.setText("测试时间超过，需要重新测试");
        }
        if ((now_time - tongue_time) > time_extra_value && tongue_time != 0 && tongue_process == 100) {
            ed_sp_patno_archive_no.putLong("tongue_time", 0);
            ed_sp_patno_archive_no.putInt("tongue_process", 0);
            title_tongue_process.setText("完成度" + 0 + "%");
            title_tongue_time.setText("测试时间超过，需要重新测试");
        }
        if ((now_time - voice_time) > time_extra_value && voice_time != 0 && voice_process == 100) {
            ed_sp_patno_archive_no.putLong("voice_time", 0);
            ed_sp_patno_archive_no.putInt("voice_process", 0);
            title_voice_process.setText("完成度" + 0 + "%");
            title_voice_time.setText("测试时间超过，需要重新测试");
        }
        // Commits resets made through the caller's editor; when nothing has expired, the batch is
        // empty.
        ed_sp_patno_archive_no.commit();
        return invalible_state;
    }

    /**
     * Shows tip_content in a two-button dialog. Only the positive button acts, requesting a new
     * exam; the negative button just closes the dialog.
     */
    private void Ask_Restart_Analyze(String tip_content) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View DialogView = layoutInflater.inflate(R.layout.dialog_analyze_tips, null);
        final TextView tv_dialog_analyze_tips = (TextView) DialogView.findViewById(R.id.tv_dialog_analyze_tips);
        tv_dialog_analyze_tips.setText(tip_content);
        new AlertDialog.Builder(this)
                .setTitle("新建测试")
                .setView(DialogView)
                .setPositiveButton("确认新建测试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        create_PhysiexamNo();
                    }
                })
                .setNegativeButton("取消新建", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void check_analyze_report() {
        // The progress values and level loaded here refresh the fields but do not decide whether
        // the report opens. The report receives only basepath and patno.
        aquiry_process = sp_patno_archive_no.getInt("aquiry_process", 0);
        pusle_process = sp_patno_archive_no.getInt("pusle_process", 0);
        tongue_process = sp_patno_archive_no.getInt("tongue_process", 0);
        voice_process = sp_patno_archive_no.getInt("voice_process", 0);
        level = sp.getInt("level", -1);

        Intent intenttiaoyang = new Intent(this, FenzhenReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("basepath", basepath);
        bundle.putString("patno", patno);
        intenttiaoyang.putExtras(bundle);
        startActivity(intenttiaoyang);
    }

    private void Storage_Analyze_Activity(View v) {
        // Runs after storage permission is available. With an archive and today's exam, the test
        // starts at once. With an archive but no exam today, a new exam is requested and handler's
        // 206 branch starts the tapped test via temp_view. With no archive, the choose-archive
        // notice is queued.
        if (is_archivesno_empty()) {
            if (is_physiexamNo_create()) {
                start_Analyze_Activity(v);
                Toast.makeText(AnalyzeMainActivity.this, "已经建立体检号", Toast.LENGTH_SHORT).show();
            } else {
                //创建新体检号
                create_PhysiexamNo();
            }
        } else {
            Toast.makeText(AnalyzeMainActivity.this, "cure_archivesno is null", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Switches the current archive: it saves the number, name and sex to physiexam, repoints
     * sp_patno_archive_no at the new archive's file, and asks for its newest exam. The file must
     * be repointed before the reply arrives, because handler_http writes the returned exam into
     * it.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String select_archive_no = mList.get(position).getArchivesno();
        String select_archive_patname = mList.get(position).getPatname();
        String select_archive_sex = mList.get(position).getSex();
        ed_physiexam_sp = physiexam_sp.edit();
        ed_physiexam_sp.putString("cure_archivesno", select_archive_no);                //患者档案patno
        ed_physiexam_sp.putString("cure_archives_patname", select_archive_patname);               //患者档案名字
        ed_physiexam_sp.putString("cure_archives_sex", select_archive_sex);               //患者档案性别
        ed_physiexam_sp.commit();
        cure_archive_no = select_archive_no;
        cure_archive_patname = select_archive_patname;
        patno_archive_no = "patno_" + select_archive_no;
        sp_patno_archive_no = getSharedPreferences(patno_archive_no, Context.MODE_PRIVATE);
        cure_archive_sex = select_archive_sex;
        tv_cure_archive_no.setText(select_archive_no);
        tv_cure_archive_patname.setText(select_archive_patname + select_archive_sex);

        getPhysexamNewest(select_archive_no);

    }

    /**
     * Redraws progress for cure_archive_no. With an exam created today, the stored percentages are
     * shown; otherwise all four labels read 0% while the file keeps its values.
     */
    private void select_archive_update_process(Long patno_createtime) {
        patno_archive_no = "patno_" + cure_archive_no;
        sp_patno_archive_no = getSharedPreferences(patno_archive_no, Context.MODE_PRIVATE);
        if (is_physiexamNo_create()) {
            Toast.makeText(AnalyzeMainActivity.this, "今天已经建立体检号", Toast.LENGTH_SHORT).show();
            aquiry_process = sp_patno_archive_no.getInt("aquiry_process", 0);
            pusle_process = sp_patno_archive_no.getInt("pusle_process", 0);
            tongue_process = sp_patno_archive_no.getInt("tongue_process", 0);
            voice_process = sp_patno_archive_no.getInt("voice_process", 0);
            title_aquiry_process.setText("完成度" + aquiry_process + "%");
            title_pusle_process.setText("完成度" + pusle_process + "%");
            title_tongue_process.setText("完成度" + tongue_process + "%");
            title_voice_process.setText("完成度" + voice_process + "%");

        } else {
            Toast.makeText(AnalyzeMainActivity.this, "没有建立体检号", Toast.LENGTH_SHORT).show();
            title_aquiry_process.setText("完成度" + 0 + "%");
            title_pusle_process.setText("完成度" + 0 + "%");
            title_tongue_process.setText("完成度" + 0 + "%");
            title_voice_process.setText("完成度" + 0 + "%");
        }
    }

    /**
     * Maps the version list by position: index 0 inquiry, 1 face, 2 tongue, 3 smell, 4 pulse, with
     * later entries only logged. A state of "0" sets the inquiry flag to "1" and the others to
     * "0"; any other state sets "3". Each file URL is basepath followed by the entry's fileurl,
     * and pulse keeps no URL.
     */
    private void initOnFetched() {

        mOnFetched = new SocietyAffair.OnFetched() {
            @Override
            public void onGetPhysiexamVersionFetched(PhysiExamVersionEntity entityPhysiVersionResult) {
                // Both callbacks dismiss mDialog, and these are the only places the create-exam
                // dialog closes.
                mDialog.dismiss();
                // A 1001 rs leaves basepath, the URLs and the state flags unchanged.
                if ("1001".equals(entityPhysiVersionResult.getRs())) {
                    MyDialogUtil.getInstance(AnalyzeMainActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                } else {

                    basepath = entityPhysiVersionResult.getResult().getBasepath();

                    List<PhysiExamVersionEntity.ResultEntity.PhysiexamEntity> list = entityPhysiVersionResult.getResult().getPhysiexamlist();

                    for (int i = 0; i < list.size(); i++) {
                        Log.w("string", list.get(i).getFileurl() + list.get(i).getState() + "\n");

                        String fileUrl = basepath + list.get(i).getFileurl();
                        String state = list.get(i).getState();
                        switch (i) {
                            case 0:
                                TijianState.inquirystate = "0".equals(state) ? "1" : "3";
                                inquiryUrl = fileUrl;
                                break;
                            case 1:

                                TijianState.facestate = "0".equals(state) ? "0" : "3";
                                faceUrl = fileUrl;
                                break;
                            case 2:

                                TijianState.tonguestate = "0".equals(state) ? "0" : "3";
                                tongueUrl = fileUrl;
                                break;
                            case 3:
                                TijianState.smellstate = "0".equals(state) ? "0" : "3";
                                smellUrl = fileUrl;
                                break;
                            case 4:
                                TijianState.pulsestate = "0".equals(state) ? "0" : "3";
                                break;
                        }
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                mDialog.dismiss();
                Toast.makeText(AnalyzeMainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        };
    }

    private void create_PhysiexamNo() {
        // Without a network connection, only a toast is shown. Otherwise two requests start
        // together. A worker thread creates the exam record with handler, whose 206 branch stores
        // the new number. SocietyAffair fetches the exam version into mOnFetched, which closes
        // mDialog.
        if (!NetworkUtils.isNetworkConnected(AnalyzeMainActivity.this)) {
            Toast.makeText(AnalyzeMainActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
        } else {
            mDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArchivesDataImpl impl = new ArchivesDataImpl(AnalyzeMainActivity.this, handler);
                    impl.createPhysiexamRecord(sp.getString("ss", ""), cure_archive_no);
                }
            }).start();
            SocietyAffair affair = new SocietyAffair();
            affair.getPhysiexamVersion(sp.getString("ss", ""), cure_archive_no, mOnFetched);
        }
    }

    /**
     * Sends the session read in onCreate and the chosen archive number. The reply is handled by
     * handler_http.
     */
    public void getPhysexamNewest(String select_archive_no) {
        Map<String, String> map = new HashMap<>();
        map.put("ss", session);
        map.put("archivesno", select_archive_no);
        HttpUtils util = new HttpUtils(AnalyzeMainActivity.this, handler_http);
        util.getphysexamnewest(map);
    }
}

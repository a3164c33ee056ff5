/*
 * Runs a multi-stage examination (inquiry, pulse, tongue, voice, analysis, result) from one
 * screen. It checks runtime permissions, reads the last stored stage from HecanProcessUtil,
 * redraws a horizontal step indicator and shows a dialog to resume or restart. Each stage is its
 * own activity started with startActivityForResult, and onActivityResult turns a returned result
 * into a message on handler_step, which advances step_index, redraws the indicator and prompts for
 * the next stage. The codes 100 to 106 are shared: test_step_proces reads them as the stage to
 * launch, while handler_step reads the same numbers as the stage just finished. Starting over asks
 * the server for a new patient number through HttpUtils, whose reply arrives on handler and opens
 * the inquiry menu.
 */
package com.uh.medicine.ui.activity.analyze.hecan;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.WenzhenActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo.QuestionActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask3.Ask3MenuActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.Ask3AnalyzeResultActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportActivity;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleFuActivity;
import com.uh.medicine.ui.activity.analyze.hecan.tongueui.BaiduTongueActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.ui.activity.analyze.hecan.utils.entity.HecanStageBean;
import com.uh.medicine.ui.activity.analyze.hecan.voiceui.VoiceNewSampleActivity;
import com.uh.medicine.ui.activity.analyze.uinew.yinsitip.QuanxianTipDialog;
import com.uh.medicine.utils.hecan.HttpUtils;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HecanMainNewActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Source of the stored stage name, patient number and archive number used throughout; it is
     * created first in onCreate because the archive comparison and every stage launch read from
     * it.
     */
    private HecanProcessUtil hecanProcessUtil;
    /**
     * Static and reassigned on each onCreate; supplies the current archive number, and the sex and
     * name extras passed to the pulse activity.
     */
    private static  SharedPreferences physiexam_sp;
    /**
     * Read by the inquiry button, where the stored ask2result and zheng_id decide which inquiry
     * screen opens.
     */
    private static SharedPreferences sp_hecan;
    private Button btn_ask2,btn_tongue,btn_voice,btn_analzye,btn_result;
    private Button btn_stepview;
    private Button btn_newtest;
    private ImageView imageView1;
    private ImageView imageView2;
    private Button btn_pusle;
    private LinearLayout ll_hecan_jiance;
    private LinearLayout ll_hecan_chaxunjieguo;
    private Button btn_pusleanalyze;

    private HorizontalStepView stepView;
    /**
     * Request code for the tongue activity; onActivityResult turns its return into message 102,
     * which handler_step treats as tongue finished.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_HOMEGROWN = 102;
    String url = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/segmentation/tcmtongue";
    private String access_token = "";
    private TextView tv_back;
    private final static int REQUEST_PERMISSION_ACCESS_LOCATION = 1;

    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    private String[] permissions2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] permissions_voice = new String[]{Manifest.permission.RECORD_AUDIO};


    String file_path = Environment.getExternalStorageDirectory() + "/tongue.jpg";
    /**
     * Six indicator entries added once by initSteps; positions 0 to 5 match the values step_index
     * can take.
     */
    List<StepBean> stepsBeanList = new ArrayList<>();
    /**
     * Current indicator position, 0 to 5, set by the stored-stage lookup and by handler_step; the
     * result-query panel opens the report only when it is 5.
     */
    private int step_index = 0;
    // 0问诊编号	1脉诊编号	2舌诊编号	3声诊编号
    private HecanStageBean hecanStageBean = new HecanStageBean();
    /**
     * Current archive number from the physiexam preferences; sent when requesting a new patient
     * number and stored with that number in clear_test_result.
     */
    private  String archivesno = "";
    private String hecan_archivesno ="";
    /**
     * Permissions found missing by the last check. check_Permission or check_Permission_again
     * fills it, and handler_permission reads it when the tip dialog sends 107, so a check must run
     * before that message.
     */
    private ArrayList<String> permission_str = new ArrayList<>();

    /**
     * Receives 107 from the permission tip dialog to request the collected permissions, and 108
     * from onRequestPermissionsResult to resume the flow once every permission is granted.
     */
    Handler handler_permission = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Resources resources = getResources();
            String[] mStrings = resources.getStringArray(R.array.hand_file);
            switch (msg.what) {
                case 107:
                    // Copies the list into an array for ActivityCompat. Request code 1 has no
                    // special case in onRequestPermissionsResult, so full approval falls through
                    // to message 108.
                    String[]  permission_array = new String[permission_str.size()];
                    String[] permission_array1 = permission_str.toArray(permission_array);
                    ActivityCompat.requestPermissions(HecanMainNewActivity.this, permission_array1, 1);
                    break;
                case 108:
                    Auto_Step_Goon();
                    break;
            }

        }
    };
    /**
     * Receives the new-patient-number reply that HttpUtils posts with what 106; other message
     * codes are ignored.
     */
    private  Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 106) {
                String resultObj = msg.obj.toString();
                try {
                    // The reply is parsed as JSON. If patno or baidutoken is missing, getString
                    // throws, the trace is printed, and neither the state reset nor the inquiry
                    // menu happens.
                    JSONObject resultObj1 = new JSONObject(msg.obj.toString());
                    String hecan_patno = resultObj1.getString("patno");
                    String baidutoken = resultObj1.getString("baidutoken");
                    // Stores the new number and token first, then opens the inquiry menu with
                    // request code 1; a later result code 101 from that menu marks the inquiry
                    // stage done.
                    clear_test_result(hecan_patno,baidutoken);
                    Intent intentask3 = new Intent(HecanMainNewActivity.this, Ask3MenuActivity.class);
                    startActivityForResult(intentask3, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Order matters here. The util and preferences feed the archive comparison, the views must be
     * bound before initSteps draws the indicator, and check_Permission runs last because its
     * nothing-missing branch reads the stored stage and shows the resume dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hecan_main_tcm);
        hecanProcessUtil = new HecanProcessUtil(this);
        physiexam_sp = getSharedPreferences("physiexam", MODE_PRIVATE);
        sp_hecan = getSharedPreferences("hecan", MODE_PRIVATE);
        archivesno = physiexam_sp.getString("cure_archivesno", "");
        hecan_archivesno = hecanProcessUtil.get_archivesno();
        // When the archive numbers differ, the stored inquiry result is cleared, so the inquiry
        // answers tied to the other archive are not reused.
        if(!archivesno.equals(hecan_archivesno)){
               hecanProcessUtil.clear_ask2_result();
        }
        init_view();

        btn_ask2 = (Button) findViewById(R.id.btn_ask2);
        btn_ask2.setOnClickListener(this);

        btn_tongue = (Button) findViewById(R.id.btn_tongue);
        btn_tongue.setOnClickListener(this);

        btn_pusle = (Button) findViewById(R.id.btn_pusle);
        btn_pusle.setOnClickListener(this);

        btn_voice = (Button) findViewById(R.id.btn_voice);
        btn_voice.setOnClickListener(this);

        btn_analzye = (Button) findViewById(R.id.btn_analyze);
        btn_analzye.setOnClickListener(this);

        btn_result = (Button) findViewById(R.id.btn_result);
        btn_result.setOnClickListener(this);

        btn_stepview = (Button) findViewById(R.id.btn_stepview);
        btn_stepview.setOnClickListener(this);

        btn_newtest = (Button) findViewById(R.id.btn_newtest);
        btn_newtest.setOnClickListener(this);

        btn_pusleanalyze = (Button) findViewById(R.id.btn_pusleanalyze);
        btn_pusleanalyze.setOnClickListener(this);

        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        initSteps();
        check_Permission();
    }

    /**
     * Routes by request code once every entry is granted: 105 starts the voice test, 222 starts
     * the tongue test, and any other code, such as 1 from the tip dialog, resumes the stored stage
     * through message 108. A single denial sends everything to check_Permission_again, which shows
     * the tip dialog again for whatever is still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty result array, as Android delivers when the request is interrupted, returns
        // without any action.
        if(grantResults==null||grantResults.length==0){
            return;
        }
        Boolean permission_flag = true;
        for(int i = 0;i<grantResults.length;i++){
            // -1 equals PERMISSION_DENIED and 0 equals PERMISSION_GRANTED, so one -1 anywhere
            // clears the flag.
            if(grantResults[i]==-1){//-1未通过，0通过
                permission_flag = false;
            }
        }
        if(permission_flag && requestCode == 105){
            start_voice_test();
        }else if(permission_flag && requestCode == 222){
            start_tongue_test();
        }else if(permission_flag){
            handler_permission.sendEmptyMessage(108);
        }else{
            check_Permission_again();
        }
    }

    /**
     * 再次检查权限
     */
    private void check_Permission_again() {
        // Performs the same scan as check_Permission. index starts at 1 and grows by one for each
        // missing group, so it also numbers the next tip line, and index >= 2 means at least one
        // group is missing.
        String tip_str_null = "";
        String tip_str= tip_str_null;
        int index = 1;
        permission_str.clear();
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkCallPhonePermission_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkCallPhonePermission_record = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (checkCallPhonePermission != 0) {
            String tip_str1 = index+".文件存储权限授权通过后，方便为您提供检测功能过程中缓存数据和测试数据文件存储的能力。"+"\n";
            tip_str = tip_str +tip_str1;
            index = index+1;
            permission_str.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= 0||ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= 0
                ||ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!= 0||ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= 0){
            String tip_str2 = index+".“设备的定位信息”权限授权通过后，方便为您提供脉诊检测过程中连接脉象仪蓝牙设备的能力，并对脉象数据通过蓝牙传输采集的能力。(在Android 6.0(API级别23)及更高版本中,如果您的应用需要使用蓝牙功能,您必须请求获取定位权限。)"+"\n";
            tip_str = tip_str +tip_str2;
            index = index+1;
            permission_str.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permission_str.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (checkCallPhonePermission_camera != 0) {
            String tip_str3 = index+".拍摄照片权限授权通过后，方便为您提供舌诊检测过程中对舌头照片的舌象分析能力。"+"\n";
            tip_str = tip_str +tip_str3;
            index = index+1;
            permission_str.add(Manifest.permission.CAMERA);
        }

        if (checkCallPhonePermission_record != 0) {
            String tip_str4 = index+".本地录音权限授权通过后，方便为您提供闻诊（声诊）检测过程中对标准字读音声音信号采集，并对声音信号分析能力。"+"\n";
            tip_str = tip_str +tip_str4;
            index = index+1;
            permission_str.add(Manifest.permission.RECORD_AUDIO);
        }
        // With nothing missing, the flow resumes at once, the same as after a successful grant.
        if(index>=2) {
            QuanxianTipDialog HecanTipDialog = new QuanxianTipDialog(this,handler_permission,107);
            HecanTipDialog.Tips_RunTest(tip_str);
        }else{
            // 没有需要申请的权限
            Auto_Step_Goon();
        }
    }

    /**
     * Called from onCreate and from the start-detection panel. It gathers each missing permission
     * into permission_str with a numbered explanation, then either shows QuanxianTipDialog, which
     * answers through handler_permission with 107, or calls Auto_Step_Goon directly when nothing
     * is missing.
     */
    private void check_Permission(){
        String tip_str_null = "";
        String tip_str= tip_str_null;
        int index = 1;
        permission_str.clear();
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkCallPhonePermission_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkCallPhonePermission_record = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (checkCallPhonePermission != 0) {
            String tip_str1 = index+".文件存储权限授权通过后，方便为您提供检测功能过程中缓存数据和测试数据文件存储的能力。"+"\n";
            tip_str = tip_str +tip_str1;
            index = index+1;
            permission_str.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= 0||ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= 0
        ||ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!= 0||ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= 0){
            String tip_str2 = index+".“设备的定位信息”权限授权通过后，方便为您提供脉诊检测过程中连接脉象仪蓝牙设备的能力，并对脉象数据通过蓝牙传输采集的能力。(在Android 6.0(API级别23)及更高版本中,如果您的应用需要使用蓝牙功能,您必须请求获取定位权限。)"+"\n";
            tip_str = tip_str +tip_str2;
            index = index+1;
            permission_str.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permission_str.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (checkCallPhonePermission_camera != 0) {
            String tip_str3 = index+".拍摄照片权限授权通过后，方便为您提供舌诊检测过程中对舌头照片的舌象分析能力。"+"\n";
            tip_str = tip_str +tip_str3;
            index = index+1;
            permission_str.add(Manifest.permission.CAMERA);
        }

        if (checkCallPhonePermission_record != 0) {
            String tip_str4 = index+".本地录音权限授权通过后，方便为您提供闻诊（声诊）检测过程中对标准字读音声音信号采集，并对声音信号分析能力。"+"\n";
            tip_str = tip_str +tip_str4;
            index = index+1;
            permission_str.add(Manifest.permission.RECORD_AUDIO);
        }
       // Both branches for one or more missing groups show the same dialog; only index 1, meaning
       // no group was added, skips it.
       if(index==2){
        QuanxianTipDialog HecanTipDialog = new QuanxianTipDialog(this,handler_permission,107);
        HecanTipDialog.Tips_RunTest(tip_str);
     }else if(index>=2) {
         QuanxianTipDialog HecanTipDialog = new QuanxianTipDialog(this,handler_permission,107);
         HecanTipDialog.Tips_RunTest(tip_str);
     }else{
            // 没有需要申请的权限
            Auto_Step_Goon();
        }
    }

    /**
     * 初始化view
     */
    private void init_view() {
        ll_hecan_jiance = (LinearLayout) findViewById(R.id.ll_hecan_jiance);
        ll_hecan_jiance.setOnClickListener(this);

        ll_hecan_chaxunjieguo = (LinearLayout) findViewById(R.id.ll_hecan_chaxunjieguo);
        ll_hecan_chaxunjieguo.setOnClickListener(this);

        // The back view is cast to TtfTextView but kept as a TextView, since only its click
        // listener is needed.
        tv_back = (TtfTextView)findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

    }

    /**
     * 初始化测试
     */
    private void initSteps() {
        // Called once from onCreate; the list is never cleared, so a second call would append six
        // more entries after the first six.
        stepView = (HorizontalStepView) findViewById(R.id.stepview);
        //step 0问诊编号	1脉诊编号	2舌诊编号	3声诊编号
        step_index = 0;
        StepBean stepBean0 = new StepBean("问诊2", 0);
        StepBean stepBean1 = new StepBean("脉诊", 0);
        StepBean stepBean2 = new StepBean("舌诊", 0);
        StepBean stepBean3 = new StepBean("声诊", 0);
        StepBean stepBean4 = new StepBean("分析结果", 0);
        StepBean stepBean5 = new StepBean("完成", 0);

        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        stepsBeanList.add(stepBean4);
        stepsBeanList.add(stepBean5);

        step_goon();
    }

    /**
     * Gives entries before step_index state 1, the current entry state 0 and later entries state
     * -1, then hands the list to the step view. For step_index 2 the states are 1, 1, 0, -1, -1,
     * -1. An index of 6 or more wraps to 0 first.
     */
    private void step_goon() {
        if(step_index>=stepsBeanList.size()){
            step_index = 0;
        }

        for (int i = 0; i < step_index; i++) {
            stepsBeanList.get(i).setState(1);
        }
        stepsBeanList.get(step_index).setState(0);
        for (int i = step_index + 1; i < stepsBeanList.size(); i++) {
            stepsBeanList.get(i).setState(-1);
        }

        // Colors and icons are applied again on every call; white is used for completed lines and
        // text.
        stepView.setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(16)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getBaseContext(), android.R.color.white))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getBaseContext(), R.color.uncompleted_text_color))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(getBaseContext(), android.R.color.white))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getBaseContext(), R.color.uncompleted_text_color))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.complted))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.default_icon))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.attention));//设置StepsViewIndicator AttentionIcon
    }

    private void start_tongue_test() {
        // Passes the stored patient number in a bundle and the archive number as an extra; the
        // request code routes the return to handler_step message 102.
        Intent intenttongue = new Intent(HecanMainNewActivity.this, BaiduTongueActivity.class);
        Bundle bundletongue = new Bundle();
        String patno = hecanProcessUtil.get_patno();
        bundletongue.putString("patno", patno);
        intenttongue.putExtra("archivesno",hecanProcessUtil.get_archivesno());
        intenttongue.putExtras(bundletongue);
        startActivityForResult(intenttongue, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_HOMEGROWN);
    }

    private void start_voice_test() {
        // Returns with request code 104, which onActivityResult maps to message 104: voice
        // finished, analysis next.
        Intent intentvoice = new Intent(HecanMainNewActivity.this, VoiceNewSampleActivity.class);
        Bundle bundlevoice = new Bundle();
        String patno = hecanProcessUtil.get_patno();
        bundlevoice.putString("patno", patno);
        intentvoice.putExtra("archivesno",hecanProcessUtil.get_archivesno());
        intentvoice.putExtras(bundlevoice);
        startActivityForResult(intentvoice, 104);
    }

    /**
     * 开始测试重制步骤测试
     * @param newpatno
     */
    private void clear_test_result(String newpatno,String baidutoken) {

        // Binds the new patient number to the current archive and clears the cached pulse data, so
        // the new round does not carry earlier pulse results.
        hecanProcessUtil.Set_Hecan_Patno(newpatno,archivesno);
        hecanProcessUtil.clear_pusle_cache();
        hecanProcessUtil.Set_Hecan_baidutoken(baidutoken);

    }


    /**
     * Resumes from the stored stage name: maps it to an indicator position and a prompt code,
     * redraws the indicator, then shows the resume-or-restart dialog. Mapping: empty or ask2 to
     * 0/100, pusle 1/101, tongue 2/103, voice 3/102, analyze 4/104, result 5/106. An unknown name
     * leaves step_index unchanged and passes -1, so the dialog has an empty message and its
     * continue button launches nothing.
     */
    private void Auto_Step_Goon() {
        String hecan_step = hecanProcessUtil.Get_Hecan_Step();
        int cache_step_index = -1;

        // The checks are separate ifs rather than else-if; at most one can match because the names
        // differ.
        if (hecan_step.equals("")) {
            step_index = 0;
            cache_step_index = 100;
        }
        if (hecan_step.equals("ask2")) {
            step_index = 0;
            cache_step_index = 100;
        }
        if (hecan_step.equals("pusle")) {
            cache_step_index = 101;
            step_index = 1;
        }
        // Tongue pairs with 103 and voice with 102 because test_step_proces launches the tongue
        // test for 103 and the voice test for 102.
        if (hecan_step.equals("tongue")) {
            cache_step_index = 103;
            step_index = 2;
        }
        if (hecan_step.equals("voice")) {
            cache_step_index = 102;
            step_index = 3;
        }
        if (hecan_step.equals("analyze")) {
            cache_step_index = 104;
            step_index = 4;
        }
        if (hecan_step.equals("result")) {
            cache_step_index = 106;
            step_index = 5;
        }
        step_goon();
        tip_test_step_next(cache_step_index);
    }

    /**
     * 根据缓存的测试步骤设置step_index并返回下一步的编号
     */
    private int Find_Step_() {
        // Same mapping as Auto_Step_Goon but with no redraw or prompt, so step_index changes while
        // the indicator keeps its old drawing until the next step_goon.
        String hecan_step = hecanProcessUtil.Get_Hecan_Step();
        int cache_step_index = -1;

        if (hecan_step.equals("")) {
            step_index = 0;
            cache_step_index = 100;
        }
        if (hecan_step.equals("ask2")) {
            step_index = 0;
            cache_step_index = 100;
        }
        if (hecan_step.equals("pusle")) {
            cache_step_index = 101;
            step_index = 1;
        }
        if (hecan_step.equals("tongue")) {
            cache_step_index = 103;
            step_index = 2;
        }
        if (hecan_step.equals("voice")) {
            cache_step_index = 102;
            step_index = 3;
        }
        if (hecan_step.equals("analyze")) {
            cache_step_index = 104;
            step_index = 4;
        }
        if (hecan_step.equals("result")) {
            cache_step_index = 106;
            step_index = 5;
        }
       return cache_step_index;
    }

    /**
     * Starts a new round by sending the current archive number through HttpUtils; the reply comes
     * back on handler as message 106 and continues in clear_test_result and the inquiry menu.
     */
    private void create_Hecanpatno() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("archivesno", archivesno);
        HttpUtils util = new HttpUtils(this, handler);
        util.hecanpatnonew(map);
    }

    /**
     * Dispatches every registered view. The stage buttons use the same request codes as the
     * resumed flow, so their results advance the indicator the same way.
     */
    @Override
    public void onClick(View v) {

        Log.e(TAG, "onClick: ");

        switch (v.getId()) {

            case R.id.tv_back:{
                finish();
                break;
            }

            case R.id.btn_ask2: {
                // Without both a stored inquiry result and a zheng_id, the first inquiry screen
                // opens; with both, the question screen opens for that zheng_id. Both use request
                // code 1, so completion is detected only through result code 101.
                String ask2result = sp_hecan.getString("ask2result", "");
                String zheng_id = sp_hecan.getString("zheng_id", "");
                if (ask2result.isEmpty() || zheng_id.isEmpty()) {
                    Log.e("test", ask2result);
                    Intent intentpuslenew = new Intent(this, WenzhenActivity.class);
                    startActivityForResult(intentpuslenew, 1);
                } else {
                    Intent intentaquiry = new Intent(this, QuestionActivity.class);
                    Bundle bundleaquiry1 = new Bundle();
                    bundleaquiry1.putString("zheng_id", zheng_id);
                    intentaquiry.putExtras(bundleaquiry1);
                    startActivityForResult(intentaquiry, 1);
                    Log.e("test", ask2result);
                }
                break;
            }

            case R.id.btn_pusle: {
                    Intent intentpuslenew = new Intent(this, HecanPusleFuActivity.class);
                    Bundle bundlepuslenew = new Bundle();
                    String patno = hecanProcessUtil.get_patno();
                    bundlepuslenew.putString("patno", patno);

                    intentpuslenew.putExtra("archivesno",hecanProcessUtil.get_archivesno());
                    intentpuslenew.putExtra("archive_sex",physiexam_sp.getString("cure_archives_sex", ""));
                    intentpuslenew.putExtra("cure_archive_patname",physiexam_sp.getString("cure_archives_patname", ""));

                    intentpuslenew.putExtras(bundlepuslenew);
                    startActivityForResult(intentpuslenew, 103);

                break;
            }

            case R.id.btn_tongue: {
                // On Android 6.0 and later, the tongue test starts only when the camera is already
                // granted; this button requests nothing itself, while test_step_proces requests
                // the camera with code 222.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                        start_tongue_test();
                    }
                } else {
                    start_tongue_test();
                }

                break;
            }

            case R.id.btn_voice: {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//版本判断

                    // A missing microphone permission is requested with code 105, and
                    // onRequestPermissionsResult starts the voice test once it is granted.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.RECORD_AUDIO)!=0) {
                        // Permission is not granted
                        requestPermissions(permissions_voice,105);

                    }else {
                        start_voice_test();
                    }
                }else{
                    start_voice_test();
                }


                break;
            }

            case R.id.btn_analyze: {
                Intent intentanalyze = new Intent(this, Ask3AnalyzeResultActivity.class);
                Bundle bundleanalyze = new Bundle();
                intentanalyze.putExtras(bundleanalyze);
                // Request code 106 is shared with the report screen; either one returning data
                // moves the indicator to the last position.
                startActivityForResult(intentanalyze, 106);

                break;
            }

            case R.id.btn_newtest: {
                create_Hecanpatno();
                break;
            }

            case R.id.btn_pusleanalyze: {
                // Writes fixed analysis values into the user preferences and opens the pulse
                // activity with fixed patient extras instead of the stored ones; its return is
                // handled like a normal pulse result.
                String test_process = "analyze";
                String analyze_process = "left";
                int analyze_stage = 0;

                SharedPreferences sp_test = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor ed_test = sp_test.edit();
                ed_test.putString("test_process", test_process);
                ed_test.putString("analyze_process", analyze_process);
                ed_test.putInt("analyze_stage", analyze_stage);
                ed_test.putString("test_name", "20200608-141930");
                ed_test.putString("left_data_filename", "186309021022P01_left_20200703-101033_data.txt");
                ed_test.putString("right_data_filename", "186309021022P01_left_20200703-101033_data.txt");
                // commit writes synchronously, so the values are in place before the pulse
                // activity starts.
                ed_test.commit();

                Intent intentpusle = new Intent(this, HecanPusleFuActivity.class);
                Bundle bundlepusle = new Bundle();
                String patno = "136021652101P71";
                bundlepusle.putString("patno", patno);

                intentpusle.putExtra("archivesno","136021652101");
                intentpusle.putExtra("archive_sex","male");
                intentpusle.putExtra("cure_archive_patname","pusletest");

                intentpusle.putExtras(bundlepusle);
                startActivityForResult(intentpusle, 103);

                break;
            }

            case R.id.ll_hecan_jiance:
                check_Permission();
            break;

            case R.id.ll_hecan_chaxunjieguo:
                // The report opens only at the last position. Otherwise Find_Step_ reloads the
                // stored stage, and the dialog offers only to continue at that stage.
                if (step_index == 5) {
                    Intent intentresult = new Intent(this, HecanReportActivity.class); //跳转到报告页面
                    Bundle bundleresult = new Bundle();
                    intentresult.putExtras(bundleresult);
                    startActivityForResult(intentresult, 106);
                } else {
                    int next_step = Find_Step_();
                    //测试提示
                    AlertDialog dialog_resume = new AlertDialog.Builder(HecanMainNewActivity.this)
                            .setTitle("您选择了")
                            .setMessage("测试没完成请继续完成测试")
                            .setNegativeButton("继续完成测试", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // next_step is taken from the enclosing scope, so the stage is
                                    // fixed when the panel is clicked, not when the button is
                                    // pressed.
                                    test_step_proces(next_step);
                                }
                            }).create();
                    dialog_resume.show();
                }
                break;

            default:
                break;
        }

    }

    private void save_test_step() {

    }

    /**
     * 进行测试提醒
     *
     * @param step_index
     */
    private void tip_test_step_next(int step_index) {

        // The parameter shadows the field step_index and holds a prompt code, not an indicator
        // position. Code 106 labels the negative button as viewing the result; every other code,
        // including -1, labels it as continuing. In both dialogs the positive button starts over
        // through create_Hecanpatno.
        String tip_content = get_tip_content(step_index);
        if (step_index == 106) {

            AlertDialog dialog_resume = new AlertDialog.Builder(HecanMainNewActivity.this)
                    .setTitle("您选择了")
                    .setMessage(tip_content)
                    .setNegativeButton("查看结果", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            test_step_proces(step_index);

                        }
                    })
                    .setPositiveButton("重新开始测试", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            create_Hecanpatno();

                        }
                    })
                    .create();
            dialog_resume.show();
        } else {
            AlertDialog dialog_resume = new AlertDialog.Builder(HecanMainNewActivity.this)
                    .setTitle("您选择了")
                    .setMessage(tip_content)
                    .setNegativeButton("继续完成测试", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            test_step_proces(step_index);

                        }
                    })
                    .setPositiveButton("重新开始测试", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            create_Hecanpatno();

                        }
                    })
                    .create();
            dialog_resume.show();
        }
    }

    /**
     * 进行下一步测试提醒
     *
     * @return
     */
    private String get_tip_content(int step_index) {
        // Codes without a matching string, such as -1, return the empty string.
        String tip_content = "";
        switch (step_index) {
            case 100:
                tip_content = getString(R.string.tip_content_ask2);
                break;
            case 101:
                tip_content = getString(R.string.tip_content_pusle);
                break;
            case 102:
                tip_content = getString(R.string.tip_content_voice);
                break;
            case 103:
                tip_content = getString(R.string.tip_content_tongue);
                break;
            case 104:
                tip_content = getString(R.string.tip_content_analyze);
                break;
            case 106:
                tip_content = getString(R.string.tip_content_result);
                break;
        }
        return tip_content;
    }

    private void test_step_proces(int step_index) {
        // Launches the stage for a prompt code. 100 starts a new round rather than opening the
        // inquiry directly, since the inquiry menu opens only after a new patient number arrives
        // on handler. Other codes do nothing.
        switch (step_index) {
            case 100:
                create_Hecanpatno();

                break;
            case 101:
                // Same extras and request code as the pulse button, so the return is handled the
                // same way.
                Intent intentpuslenew = new Intent(this, HecanPusleFuActivity.class);
                Bundle bundlepuslenew = new Bundle();
                String patno = hecanProcessUtil.get_patno();
                bundlepuslenew.putString("patno", patno);

                intentpuslenew.putExtra("archivesno",hecanProcessUtil.get_archivesno());
                intentpuslenew.putExtra("archive_sex",physiexam_sp.getString("cure_archives_sex", ""));
                intentpuslenew.putExtra("cure_archive_patname",physiexam_sp.getString("cure_archives_patname", ""));

                intentpuslenew.putExtras(bundlepuslenew);
                startActivityForResult(intentpuslenew, 103);
                break;
            case 102:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//版本判断

                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(HecanMainNewActivity.this, Manifest.permission.RECORD_AUDIO);
                    if (checkCallPhonePermission!=0) {
                        // Permission is not granted
                        requestPermissions(permissions_voice,105);

                    }else {
                        start_voice_test();
                    }
                }else{
                    start_voice_test();
                }
                break;
            case 103:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(HecanMainNewActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // Request code 222 lets onRequestPermissionsResult start the tongue test
                        // once the camera is granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
                    } else {
                        start_tongue_test();
                    }
                } else {
                    start_tongue_test();
                }
                break;
            case 104:
                Intent intentanalyze = new Intent(this, Ask3AnalyzeResultActivity.class);
                Bundle bundleanalyze = new Bundle();
                intentanalyze.putExtras(bundleanalyze);
                startActivityForResult(intentanalyze, 106);
                break;
            case 106:
                Intent intentresult = new Intent(this, HecanReportActivity.class);
                Bundle bundleresult = new Bundle();
                intentresult.putExtras(bundleresult);
                startActivityForResult(intentresult, 106);
                break;
        }
    }

    /**
     * 测试流程　0问诊编号	1脉诊编号	2舌诊编号	3声诊编号
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only returns that carry a data Intent count; a null Intent leaves the stage and
        // indicator unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("Main", "requestCode=" + requestCode + "resultCode" + resultCode);
        // The inquiry is recognized by result code 101 whatever the request code, since both
        // inquiry screens and the inquiry menu are started with request code 1.
        if (resultCode == 101) {
            if (data != null) {
                Log.e("Main", "Aak_Result=" + requestCode + "resultCode" + resultCode);
                handler_step.sendEmptyMessage(101);
                hecanStageBean.Ask2_stage = "Complete";
            }
        }

        if (requestCode == 103) {
            if (data != null) {
                Log.e("Main", "Pusle_Result=" + requestCode + "resultCode" + resultCode);
                handler_step.sendEmptyMessage(103);
                hecanStageBean.Pusle_stage = "Complete";
            }

        }
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_HOMEGROWN) {
            if (data != null) {
                Log.e("Main", "Tongue_Result=" + requestCode + "resultCode" + resultCode);

                // The tongue return is sent as 102 and the pulse return as 103, so in handler_step
                // these numbers name the stage just finished, while the prompt reads them as the
                // stage to start next.
                handler_step.sendEmptyMessage(102);
                hecanStageBean.Tongue_stage = "Complete";
            }
        }

        if (requestCode == 104) {
            if (data != null) {
                Log.e("Main", "Voice_Result=" + requestCode + "resultCode" + resultCode);

                handler_step.sendEmptyMessage(104);
                hecanStageBean.Voice_stage = "Complete";
            }
        }

        // 106 covers both the analysis and the report screens; it moves to the last position and
        // offers to view the result or start over.
        if (requestCode == 106) {
            if (data != null) {
                Log.e("Main", "Analyze_Result=" + requestCode + "resultCode" + resultCode);

                handler_step.sendEmptyMessage(106);
            }
        }
    }

    /**
     * Advances the indicator for the stage that just returned: 101 inquiry to 1, 103 pulse to 2,
     * 102 tongue to 3, 104 voice to 4, 106 analysis to 5. It then prompts with the same code,
     * which test_step_proces reads as the next stage; for example, 104 after voice shows the
     * analysis tip and opens analysis.
     */
    private Handler handler_step = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //step 0问诊	1脉诊	2舌诊	3声诊

            if (msg.what == 101) {
                step_index = 1;
                step_goon();
            }

            if (msg.what == 103) {
                step_index = 2;
                step_goon();
            }

            if (msg.what == 102) {
                step_index = 3;
                step_goon();
            }

            if (msg.what == 104) {
                step_index = 4;
                step_goon();
            }
            if (msg.what == 106) {
                step_index = 5;
                step_goon();
            }

            // The prompt runs for any message, so a code outside the five still shows a dialog,
            // with an empty message.
            tip_test_step_next(msg.what);
        }
    };
}

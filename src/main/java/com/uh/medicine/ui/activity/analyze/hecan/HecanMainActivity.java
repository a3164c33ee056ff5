/*
 * Runs a six-stage diagnostic session screen: a step bar shows inquiry, pulse, tongue, voice,
 * analysis and completion, and buttons or confirm dialogs open the activity for each stage with
 * startActivityForResult. When a stage activity returns, onActivityResult posts a code to
 * handler_step. handler_step moves step_index to the next stage, redraws the bar through step_goon
 * and offers that stage in a dialog whose confirm button calls test_step_proces. On start,
 * Auto_Step_Goon resumes from the stage name cached by HecanProcessUtil. A new test asks the
 * server through HttpUtils for a fresh patient number, resets cached results and opens the
 * inquiry.
 */
package com.uh.medicine.ui.activity.analyze.hecan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.WenzhenActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo.QuestionActivity;
import com.uh.medicine.ui.activity.analyze.hecan.ask3.Ask3MenuActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.Ask3AnalyzeResultActivity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.HecanReportActivity;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleActivity;
import com.uh.medicine.ui.activity.analyze.hecan.pusle.HecanPusleFuActivity;
import com.uh.medicine.ui.activity.analyze.hecan.tongueui.BaiduTongueActivity;
import com.uh.medicine.ui.activity.analyze.uinew.tongueui.WangTongueActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.ui.activity.analyze.hecan.utils.entity.HecanStageBean;
import com.uh.medicine.ui.activity.analyze.hecan.voiceui.VoiceNewSampleActivity;
import com.uh.medicine.utils.hecan.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As next-stage codes, 100 is inquiry, 101 pulse, 102 voice, 103 tongue, 104 analysis and 106
 * result. Most stage activities are opened with the code of the stage after them, so their return
 * moves the bar forward by one.
 */
public class HecanMainActivity extends Activity implements  View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Request code for the tongue activities; a return under it posts 102, which moves the bar to
     * the voice step.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_HOMEGROWN = 102;
    private Button btn_tongue, btn_pusle, btn_voice,btn_ask2,  btn_analzye, btn_result,btn_stepview,btn_newtest,btn_pusleanalyze;
    private ImageView imageView1, imageView2;
    private HorizontalStepView stepView;
    String url = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/segmentation/tcmtongue";
    private String access_token = "";

    private String[] permissions = {Manifest.permission.CAMERA};
    private String[]  permissions2= {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[]  permissions_voice= {Manifest.permission.RECORD_AUDIO};


    String file_path = Environment.getExternalStorageDirectory() + "/tongue.jpg";
    List<StepBean> stepsBeanList=new ArrayList<>();
    /**
     * Position in stepsBeanList of the current stage, from 0 to 5; step_goon wraps values of 6 or
     * more back to 0.
     */
    private int step_index = 0;

    /**
     * Static, so all instances share the handle set in onCreate; it reads the "hecan" preferences,
     * where ask2result and zheng_id are kept.
     */
    private static SharedPreferences sp_hecan;

    /**
     * onActivityResult sets a stage field here to "Complete" when that stage comes back with data.
     */
    private HecanStageBean hecanStageBean = new HecanStageBean();
    /**
     * Set in onCreate; sent when a new patient number is requested, and stored with that number by
     * clear_test_result.
     */
    private   String archivesno="";

    /**
     * Receives the reply to create_Hecanpatno. On code 106, the JSON text in msg.obj must hold
     * patno and baidutoken; these replace the cached test state, and then the inquiry opens with
     * request code 1. A missing key throws JSONException, which is printed, and the inquiry then
     * does not open.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 106){
                msg.obj.toString();
                try {
                    JSONObject resultObj = new JSONObject(msg.obj.toString());
                    String hecan_patno = resultObj.getString("patno");
                    String baidutoken = resultObj.getString("baidutoken");
                    clear_test_result(hecan_patno,baidutoken);

                    Intent intentask2 = new Intent(HecanMainActivity.this, WenzhenActivity.class);
                    startActivityForResult(intentask2, 1);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }
    };
    /**
     * Turns a finished-stage code into the next step position, then offers that stage. Example:
     * the pulse activity returns under 103, so step_index becomes 2, the tongue step shows as
     * current, and the dialog offers the tongue test (code 103).
     */
    private Handler handler_step = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
            // Runs for every code, including codes with no branch above; those get a dialog with
            // an empty message.
            tip_test_step_next(msg.what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tcm);
         // Must be set before any click handler reads ask2result or zheng_id.
         sp_hecan = getSharedPreferences("hecan",MODE_PRIVATE);

        archivesno = "186309021022";

        btn_ask2 = findViewById(R.id.btn_ask2);
        btn_ask2.setOnClickListener(this);
        btn_tongue = findViewById(R.id.btn_tongue);
        btn_tongue.setOnClickListener(this);
        btn_pusle = findViewById(R.id.btn_pusle);
        btn_pusle.setOnClickListener(this);
        btn_voice = findViewById(R.id.btn_voice);
        btn_voice.setOnClickListener(this);
        btn_analzye = findViewById(R.id.btn_analyze);
        btn_analzye.setOnClickListener(this);
        btn_result = findViewById(R.id.btn_result);
        btn_result.setOnClickListener(this);
        btn_stepview = findViewById(R.id.btn_stepview);
        btn_stepview.setOnClickListener(this);
        btn_newtest = findViewById(R.id.btn_newtest);
        btn_newtest.setOnClickListener(this);
        btn_pusleanalyze = findViewById(R.id.btn_pusleanalyze);
        btn_pusleanalyze.setOnClickListener(this);


        imageView1 = (ImageView)findViewById(R.id.imageView1);
        imageView2 = (ImageView)findViewById(R.id.imageView2);

        // Order matters: initSteps sets up stepView and the list before step_goon redraws, and
        // hecanProcessUtil must exist before Auto_Step_Goon reads the cached stage.
        initSteps();
        hecanProcessUtil = new HecanProcessUtil(this);
        Auto_Step_Goon();
    }

    /**
     * Builds the six stages in display order and draws them with step_index 0. It appends without
     * clearing, so a second call would leave twelve entries.
     */
    private void initSteps() {

        stepView = findViewById(R.id.stepview);
        step_index=0;
        // The state given here is replaced by step_goon at the end of this method.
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
     * Derives each stage's state from step_index: 1 before it, 0 at it, -1 after it. Example:
     * step_index 2 marks inquiry and pulse 1, tongue 0, and voice, analysis and completion -1. The
     * list is then passed to the step view with its colours and icons, so the bar redraws.
     */
    private void step_goon() {
        // Wrap-around: an index past the last stage, such as 6, restarts the bar at the first
        // stage.
        if (step_index >= stepsBeanList.size()) {

            step_index = 0;
        }
        for (int i = 0; i < step_index; i++) {
            stepsBeanList.get(i).setState(1);
        }
        stepsBeanList.get(step_index).setState(0);
        for (int j = step_index + 1; j < stepsBeanList.size(); j++) {
            stepsBeanList.get(j).setState(-1);
        }

        stepView.setStepViewTexts(stepsBeanList)
                .setTextSize(16)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getBaseContext(), android.R.color.white))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getBaseContext(), R.color.uncompleted_text_color))
                .setStepViewComplectedTextColor(ContextCompat.getColor(getBaseContext(), android.R.color.white))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getBaseContext(), R.color.uncompleted_text_color))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.complted))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.default_icon))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.attention));
    }
    /**
     * Takes the same extras and request code as start_tongue_test but opens WangTongueActivity, so
     * its return also moves the bar to the voice step.
     */
    private void start_tongue_test_cut(){
        Intent intenttongue = new Intent(HecanMainActivity.this, WangTongueActivity.class);
        Bundle bundletongue = new Bundle();
        bundletongue.putString("patno", "186309021022P01");
        intenttongue.putExtra("archivesno", "186309021022");
        // putExtras merges the bundle into the extras already set, so the target finds patno and
        // archivesno side by side.
        intenttongue.putExtras(bundletongue);
        startActivityForResult(intenttongue, HecanMainActivity.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_HOMEGROWN);
    }
    private void start_tongue_test(){
        Intent intenttongue = new Intent(HecanMainActivity.this, BaiduTongueActivity.class);
        Bundle bundletongue = new Bundle();
        bundletongue.putString("patno", "186309021022P01");
        intenttongue.putExtra("archivesno", "186309021022");
        intenttongue.putExtras(bundletongue);
        startActivityForResult(intenttongue, HecanMainActivity.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_HOMEGROWN);
    }
    /**
     * Opens voice sampling under request code 104; its return moves the bar to the analysis step.
     */
    private void start_voice_test(){
        Intent intentvoice = new Intent(HecanMainActivity.this, VoiceNewSampleActivity.class);
                Bundle bundlevoice = new Bundle();
                bundlevoice.putString("patno", "186309021022P108");
                intentvoice.putExtra("archivesno", "186309021022");
                intentvoice.putExtras(bundlevoice);
               startActivityForResult(intentvoice, 104);
    }
    /**
     * Resets the cached state for a new patient number: stores it with archivesno, drops the
     * cached pulse data, then stores the token from the same reply.
     */
    private void clear_test_result(String newpatno,String baidutoken){
        hecanProcessUtil.Set_Hecan_Patno(newpatno,archivesno);
        hecanProcessUtil.clear_pusle_cache();

       hecanProcessUtil.Set_Hecan_baidutoken(baidutoken);


    }
    /**
     * Resumes from the stage name that HecanProcessUtil has cached. An unknown name leaves
     * step_index as it was and cache_step_index at -1. That gives a dialog with an empty message
     * whose confirm button starts nothing, since test_step_proces has no case for -1.
     */
    private void Auto_Step_Goon(){
        int cache_step_index = -1;
        String hecan_step = hecanProcessUtil.Get_Hecan_Step();
        // Map the cached step name to its request code and step position
        if(hecan_step.equals("ask2")){ cache_step_index =100;step_index = 0;}
        if(hecan_step.equals("pusle")){cache_step_index  =101;step_index = 1;}
        if(hecan_step.equals("tongue")){cache_step_index  =103;step_index = 2;}
        if(hecan_step.equals("voice")){cache_step_index  =102;step_index = 3;}
        if(hecan_step.equals("analyze")){cache_step_index  =104;step_index = 4;}
        if(hecan_step.equals("result")){cache_step_index  =106;step_index = 5;}

        step_goon();
        tip_test_step_next(cache_step_index);

    }
    /**
     * Assigned in onCreate before Auto_Step_Goon. It holds the cached stage name and the patient
     * data that Auto_Step_Goon and clear_test_result use.
     */
    private HecanProcessUtil hecanProcessUtil;
    /**
     * Requests a new patient number for archivesno. The reply is expected on handler, which acts
     * only on code 106.
     */
    private void create_Hecanpatno() {
        Map<String, String> map = new HashMap<>();
        map.put("archivesno", archivesno);

        HttpUtils util = new HttpUtils(this, handler);
        util.hecanpatnonew(map);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: ");

        switch (v.getId()){
            case R.id.btn_ask2:
                String ask2result =sp_hecan.getString("ask2result", "");
                String zheng_id=sp_hecan.getString("zheng_id", "");
                // When both ask2result and zheng_id are non-empty, the question screen opens with
                // that zheng_id; if either is empty, the full inquiry opens. Both use request code
                // 1, which onActivityResult does not test; the bar advances only on result code
                // 101.
                if ((ask2result.isEmpty()==false)&&(zheng_id.isEmpty()==false)){
                    Intent intentaquiry = new Intent(HecanMainActivity.this, QuestionActivity.class);
                    Bundle bundleaquiry = new Bundle();
                    bundleaquiry.putString("zheng_id", zheng_id);
                    intentaquiry.putExtras(bundleaquiry);
                    startActivityForResult(intentaquiry, 1);
                    Log.e("test",ask2result);
                }else {
                Log.e("test",ask2result);

                Intent intentpuslenew = new Intent(HecanMainActivity.this, WenzhenActivity.class);
                startActivityForResult(intentpuslenew, 1);}
                break;
            case R.id.btn_pusle:
                Intent intentpuslenew = new Intent(HecanMainActivity.this, HecanPusleFuActivity.class);
                Bundle bundlepuslenew = new Bundle();
                bundlepuslenew.putString("patno", "186309021022P01");
                intentpuslenew.putExtra("archivesno", "186309021022");
                intentpuslenew.putExtra("archive_sex", "male");
                intentpuslenew.putExtra("cure_archive_patname", "pusletest");
                intentpuslenew.putExtras(bundlepuslenew);
               // Request code 103 makes a pulse return that carries data advance the bar to the
               // tongue step.
               startActivityForResult(intentpuslenew, 103);
                break;
            case R.id.btn_tongue:
                // From API 23, camera access is checked at run time; without it the permission is
                // requested under code 222, and this click does not start the test.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(HecanMainActivity.this, Manifest.permission.CAMERA);

                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                        start_tongue_test();
                    } else {
                        ActivityCompat.requestPermissions(HecanMainActivity.this
                                ,new String[]{Manifest.permission.CAMERA}
                                ,222);
                    }
                }else {
                    start_tongue_test();
                }
                break;
            case R.id.btn_voice:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(HecanMainActivity.this, Manifest.permission.RECORD_AUDIO);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){

                        // requestPermissions is the API 23 Activity method and is reached only
                        // inside the version check; code 105 marks the audio request.
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},105);
                    }else{
                        start_voice_test();
                    }
                }else {
                    start_voice_test();
                }
                break;
            case R.id.btn_analyze:
                Intent intentanalyze = new Intent(HecanMainActivity.this, Ask3AnalyzeResultActivity.class);
                Bundle bundleanalyze = new Bundle();
                intentanalyze.putExtras(bundleanalyze);
                // Analysis and report both use 106, so a return from either moves the bar to the
                // final stage.
                startActivityForResult(intentanalyze,106);
                break;
            case R.id.btn_result:
                Intent intentresult = new Intent(HecanMainActivity.this, HecanReportActivity.class);
                Bundle bundleresult = new Bundle();
                intentresult.putExtras(bundleresult);
                startActivityForResult(intentresult, 106);
                break;
            case R.id.btn_stepview:
                // Runs the resume logic again, which redraws the bar and shows the cached stage's
                // dialog once more.
                Auto_Step_Goon();
                break;
            case R.id.btn_newtest:
                create_Hecanpatno();
                break;
            case R.id.btn_pusleanalyze:
                String test_process = "analyze";
                String analyze_process = "left";
                int analyze_stage = 0;

                // Writes to the "user" preferences, not to "hecan". commit writes synchronously,
                // so the values are stored before HecanPusleActivity starts.
                SharedPreferences.Editor ed_test = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                ed_test.putString("test_process", test_process);
                ed_test.putString("analyze_process", analyze_process);
                ed_test.putInt("analyze_stage", analyze_stage);
                ed_test.putString("test_name", "20200608-141930");
                ed_test.putString("left_data_filename", "186309021022P01_left_20200703-101033_data.txt");
                ed_test.putString("right_data_filename", "186309021022P01_left_20200703-101033_data.txt");

                ed_test.commit();

                Intent intentpusle = new Intent(HecanMainActivity.this, HecanPusleActivity.class);
                Bundle bundlepusle = new Bundle();
                bundlepusle.putString("patno", "136021652101P71");
                intentpusle.putExtra("archivesno", "136021652101");
                intentpusle.putExtra("archive_sex", "male");
                intentpusle.putExtra("cure_archive_patname", "pusletest");
                intentpusle.putExtras(bundlepusle);
                // Opened under 103 like the pulse button, so a return with data also advances the
                // bar to the tongue step.
                startActivityForResult(intentpusle, 103);


        }
    }

    private void save_test_step() {
    }

    /**
     * Shows the chosen stage and starts it only through the positive button; dismissing the dialog
     * starts nothing. The parameter hides the step_index field, so the stage code, not the bar
     * position, reaches test_step_proces.
     */
    private void tip_test_step_next(final int step_index) {
        String tip_content = get_tip_content(step_index);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("您选择了")
                .setMessage(tip_content)
                .setPositiveButton("确定开始测试", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        test_step_proces(step_index);
                    }
                }).create();
        dialog.show();
    }
    /**
     * Maps a stage code to its prompt resource; codes with no case, such as -1 or 105, give an
     * empty string.
     */
    private String get_tip_content(int step_index){
        String tip_content="";
        switch (step_index){
            case 100:
                 tip_content= this.getString(R.string.tip_content_ask2);
                break;
            case 101:
                tip_content= this.getString(R.string.tip_content_pusle);
                break;
            case 102:
                tip_content= this.getString(R.string.tip_content_voice);
                break;
            case 103:
                tip_content= this.getString(R.string.tip_content_tongue);
                break;
            case 104:
                tip_content= this.getString(R.string.tip_content_analyze);
                break;
            case 106:
                tip_content= this.getString(R.string.tip_content_result);
                break;
        }
        return tip_content;

    }



    /**
     * Starts the stage named by the code, in the same way as the buttons, except that 100 opens
     * Ask3MenuActivity instead of the inquiry screens the ask button chooses between.
     */
    private void test_step_proces(final int step_index){

       switch (step_index){
            case 100:
                sp_hecan.getString("ask2result", "");
                sp_hecan.getString("zheng_id", "");
                Intent intentask3 = new Intent(this, Ask3MenuActivity.class);
                startActivityForResult(intentask3, 1);
                break;
            case 101:
                Intent intentpuslenew = new Intent(this, HecanPusleFuActivity.class);
                Bundle bundlepuslenew = new Bundle();
                bundlepuslenew.putString("patno", "186309021022P01");
                intentpuslenew.putExtra("archivesno", "186309021022");
                intentpuslenew.putExtra("archive_sex", "male");
                intentpuslenew.putExtra("cure_archive_patname", "pusletest");
                intentpuslenew.putExtras(bundlepuslenew);
                startActivityForResult(intentpuslenew, 103);
                break;
            case 102:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},105);
                    }else{
                        start_voice_test();
                    }
                }else {
                    start_voice_test();
                }
                break;
            case 103:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission( this,Manifest.permission.CAMERA);
                    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions( this
                                ,new String[]{Manifest.permission.CAMERA}
                                ,222);
                        // Ends the method as break would, without starting the tongue test.
                        return;
                    }else {
                        start_tongue_test();

                    }
                }else {
                    start_tongue_test();
                }

                break;
            case 104:
                Intent intentanalyze = new Intent(this, Ask3AnalyzeResultActivity.class);
                Bundle bundleanalyze = new Bundle();
                intentanalyze.putExtras(bundleanalyze);
                startActivityForResult(intentanalyze,106);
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
     * Each check is independent, so one return can post several codes. The inquiry is matched by
     * result code 101 and the other stages by request code, and all need non-null data; a stage
     * closed without data leaves the bar unchanged. Example: voice returns data under 104, so
     * handler_step gets 104, step_index becomes 4 and the analysis prompt appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Main", "requestCode=" + requestCode + "resultCode" + resultCode);
        if (resultCode == 101 && data!=null) {
            Log.e("Main", "Aak_Result=" + requestCode + "resultCode" + resultCode);
            handler_step.sendEmptyMessage(101);
            hecanStageBean.Ask2_stage = "Complete";
        }
        if (requestCode == 103 && data!=null) {
            Log.e("Main", "Pusle_Result=" + requestCode + "resultCode" + resultCode);
            handler_step.sendEmptyMessage(103);
            hecanStageBean.Pusle_stage = "Complete";
        }
        if (requestCode == 102 && data!=null) {
            Log.e("Main", "Tongue_Result=" + requestCode + "resultCode" + resultCode);
            handler_step.sendEmptyMessage(102);
            hecanStageBean.Tongue_stage = "Complete";
        }
        if (requestCode == 104 && data!=null) {
            Log.e("Main", "Voice_Result=" + requestCode + "resultCode" + resultCode);
            handler_step.sendEmptyMessage(104);
            hecanStageBean.Voice_stage = "Complete";
        }
        // Analysis and report both return under 106. No stage flag is set here; the bar only moves
        // to its last stage.
        if (requestCode == 106 && data!=null) {
            Log.e("Main", "Analyze_Result=" + requestCode + "resultCode" + resultCode);
            handler_step.sendEmptyMessage(106);
        }

    }
}

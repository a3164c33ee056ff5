/*
 * Runs a left-then-right pulse measurement sequence for one patient and keeps its progress in the
 * "hecan" SharedPreferences, so the progress outlives any single instance. The keys are
 * test_process, test_stage, pusle_last_patno and test_name. Pusle_test_Stage_adjage reads that
 * state, restarts it for a new patient or a finished run, and moves left to right to analyze once
 * test_stage reaches test_counts, updating the HecanPusleFuUI highlights and remaining counts.
 * Pusle_test_start then builds the per-patient file names and opens a HecanTipDialog, whose
 * confirm button posts message 1005 to the handler. GetFilename reads the fields these two calls
 * set, so they must run before it.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.uh.medicine.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HecanPusleProcess {
    private Context context;
    private  HecanPusleFuUI hecanPusleFuUI;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private Handler handler_test_process;
    private String process_stage = "";
    /**
     * Holds "new", "left", "right", "analyze" or "compelete" (spelled as stored in preferences);
     * empty until Pusle_test_Stage_adjage loads it.
     */
    private String test_process="";
    private String test_name_data;
    private int left_nums = 0;
    private int right_nums = 0;
    /**
     * Measurements done on the current side; it only ever comes from the stored "test_stage" value
     * and is reset to 0 here, never incremented.
     */
    private int test_stage = 0;
    /**
     * Measurements required per side; remaining counts shown are test_counts minus test_stage.
     */
    private int test_counts = 0;
    private String  patno ;
    /**
     * These four names are null until Pusle_test_start calls Pusle_test_file_init.
     */
    public String left_data_filename;//脉诊数据文件
    public String left_result_filename;//脉诊结果文件

    public String right_data_filename;//脉诊数据文件
    public String right_result_filename;//脉诊结果文件

    public HecanPusleProcess(Context c, String patno, HecanPusleFuUI bPui, int counts, Handler handler_test_process) {
        this.patno = patno;
        this.context = c;
        this.hecanPusleFuUI = bPui;
        this.test_counts = counts;
        this.sp = this.context.getSharedPreferences("hecan", Context.MODE_PRIVATE);
        this.ed = sp.edit();
        this.handler_test_process = handler_test_process;
    }
    /**
     * All three stamps come from one Date, so the test name (yyyyMMdd-HHmmss), the daily folder
     * (yyyyMMdd) and the OSS folder (yyyy/MM/dd) always agree with each other.
     */
    private void CreateTestDate(){
        // 按时间创建文件
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String filename_pusle = formatter.format(curDate);

        //为每批数据命名
        SimpleDateFormat formatter_date= new SimpleDateFormat("yyyyMMdd");
        String file_data_dir = formatter_date.format(curDate);
        ed.putString("file_data_dir",file_data_dir);

        //为每次测量OSS新建数据存储文件夹名称
        SimpleDateFormat formatter_date_oss= new SimpleDateFormat("yyyy/MM/dd");
        String ossfile_data_dir = formatter_date_oss.format(curDate);
        ed.putString("ossfile_data_dir",ossfile_data_dir);

        //每次测试的名称
        test_name_data = filename_pusle;
        ed.putString("test_name", test_name_data);
        // commit writes synchronously, so a later getString from any instance sees the new values
        // at once.
        ed.commit();
    }
    /**
     * Reuses the stored test name so a resumed side keeps writing to the same file names; a new
     * name is made only when the key is absent ("none" default).
     */
    private void GetTestDate(){
        test_name_data = sp.getString("test_name", "none");
        if (test_name_data.equals("none")){
            CreateTestDate();
        }
    }
    /**
     * "new" maps to the left file because a fresh test starts on the left; "", "analyze" and any
     * other value give an empty string.
     */
    public String GetFilename(){
        String data_filename = "";
        if (test_process.equals("left")){
            data_filename = left_data_filename;
        }
        else if (test_process.equals("right")){
            data_filename = right_data_filename;
        }
        else if (test_process.equals("new")){
            data_filename = left_data_filename;
        }
        return data_filename;
    }
    public void set_pat_info(){
    }
    /**
     * Needs test_name_data set beforehand by CreateTestDate or GetTestDate; with patient P and
     * test name T the left data file is P_left_T_data.txt.
     */
    private void Pusle_test_file_init(){
        //数据文件
        left_data_filename = patno+"_left_"+test_name_data+"_data.txt";
        //结果文件
        left_result_filename = patno+"_left_"+test_name_data+"_result.txt";

        //数据文件
        right_data_filename = patno+"_right_"+test_name_data+"_data.txt";
        //结果文件
        right_result_filename = patno+"_right_"+test_name_data+"_result.txt";
    }
    /**
     * Missing preferences default to "compelete" and stage 0, which the branches below treat as a
     * fresh start.
     */
    public void Pusle_test_Stage_adjage(){
        test_process = sp.getString("test_process","compelete");
        test_stage = sp.getInt("test_stage",0);
        Toast.makeText(context,"开始测试",Toast.LENGTH_SHORT).show();
        String test_patno = sp.getString("pusle_last_patno","0");
        // Same patient as the last run: resume the stored side, or restart as "new" if that run
        // had finished.
        if (patno.equals(test_patno)){
            Toast.makeText(context,patno+"已经测试过"+test_patno,Toast.LENGTH_SHORT).show();
            if (test_process.equals("left")){
                hecanPusleFuUI.UI_left_test_state_active();
            }
            else if (test_process.equals("right")){
                hecanPusleFuUI.UI_right_test_state_active();
            }
            else if (test_process.equals("compelete")){
                hecanPusleFuUI.UI_left_test_state_active();
                test_stage = 0;
                test_process = "new";
                ed.putString("pusle_last_patno", patno);
                ed.putString("test_process", test_process);
                ed.putInt("test_stage",test_stage);
                ed.commit();
            }
            else if (test_process.equals("analyze")){

            }
        }
        else{
            Toast.makeText(context,"没有测试过",Toast.LENGTH_SHORT).show();
            test_stage = 0;
            test_process = "new";
            ed.putString("pusle_last_patno", patno);
            ed.putString("test_process", test_process);
            ed.putInt("test_stage",test_stage);
            ed.commit();
        }
        // Side change when the stored stage equals test_counts: with test_counts 3, stored "left"
        // and stage 3 become "right" and 0; "right" and 3 become "analyze" and 0.
        if (test_counts == test_stage){
            if (test_process.equals("left")){
                test_process = "right";
                test_stage = 0;
                ed.putString("test_process", test_process);
                ed.putInt("test_stage",test_stage);
                ed.commit();
            }
            else if (test_process.equals("right")){
                test_process = "analyze";
                test_stage = 0;
                ed.putString("test_process", test_process);
                ed.putInt("test_stage",test_stage);
                ed.commit();
            }
        }
        // Left resumes the stored test name; with test_counts 3 and stage 1 the left label shows 2
        // remaining.
        if (test_process.equals("left")){
            hecanPusleFuUI.UI_left_test_state_active();
            hecanPusleFuUI.UI_left_nums(test_counts-test_stage);
            hecanPusleFuUI.UI_right_nums(test_counts);
            GetTestDate();
        }
        else if (test_process.equals("right")){
            hecanPusleFuUI.UI_right_test_state_active();
            hecanPusleFuUI.UI_left_test_state_freeze();
            hecanPusleFuUI.UI_left_nums(0);
            hecanPusleFuUI.UI_right_nums(test_counts-test_stage);
            GetTestDate();
        }
        else if (test_process.equals("compelete")){
            test_process = "left";
            hecanPusleFuUI.UI_left_test_state_active();
            hecanPusleFuUI.UI_left_nums(test_counts);
            hecanPusleFuUI.UI_right_nums(test_counts);
            CreateTestDate();
        }
        else if (test_process.equals("analyze")){
            hecanPusleFuUI.UI_left_stage_update_analyze();
            hecanPusleFuUI.UI_right_stage_update_analyze();
            // Analysis is handed to the caller by posting message 1008 on its handler.
            handler_test_process.sendEmptyMessage(1008);
        }
        else if (test_process.equals("new")){
            hecanPusleFuUI.UI_left_test_state_active();
            hecanPusleFuUI.UI_left_nums(test_counts-test_stage);
            hecanPusleFuUI.UI_right_nums(test_counts);
            CreateTestDate();
            test_process = "left";
            ed.putString("test_process",test_process);
            ed.commit();
        }
    }
    /**
     * Uses the test_process field left by the last Pusle_test_Stage_adjage call rather than
     * re-reading preferences.
     */
    public void Pusle_test_start(){
        Toast.makeText(context,"开始测试",Toast.LENGTH_SHORT).show();
        String test_patno = sp.getString("pusle_last_patno","0");
        if (patno.equals(test_patno)){
            Toast.makeText(context,patno+"已经测试过"+test_patno,Toast.LENGTH_SHORT).show();
            if (test_process.equals("left")){
                hecanPusleFuUI.UI_left_test_state_active();
            }
            else if (test_process.equals("right")){
                hecanPusleFuUI.UI_right_test_state_active();
            }
            else if (test_process.equals("compelete")){
                hecanPusleFuUI.UI_left_test_state_active();
                test_process = "left";
            }
        }
        else{
            Toast.makeText(context,"没有测试过",Toast.LENGTH_SHORT).show();
            ed.putString("pusle_last_patno", patno);
            ed.commit();
        }

        // File names are built only after the test name is settled, so all four share it.
        Pusle_test_file_init();

        String tip_str = "";
        // For "analyze" or any unmatched state the tip stays empty.
        if (test_process.equals("left")||test_process.equals("new")) {
            tip_str = context.getResources().getString(R.string.tips_pusle_test_left);
        }
        else if (test_process.equals("right")){
            tip_str = context.getResources().getString(R.string.tips_pusle_test_right);
        }
        HecanTipDialog hecanTipDialog = new HecanTipDialog(context,test_process,handler_test_process);
        hecanTipDialog.Tips_RunTest(tip_str);
    }
}

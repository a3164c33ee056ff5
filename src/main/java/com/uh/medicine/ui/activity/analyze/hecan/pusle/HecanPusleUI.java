/*
 * Colors and labels the static views of HecanPusleActivity from the "hecan" preferences that
 * HecanPusleProcess also writes, using the same keys test_process and pusle_last_patno.
 * Pusle_Test_Start_UI decides how a test begins by comparing the patient with pusle_last_patno and
 * posts one of 1001, 1002 or 1003 to the handler. The remaining methods each set one side's
 * highlight, state text or remaining count, and because they touch HecanPusleActivity's static
 * view fields, those fields must be assigned before any method here runs.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.uh.medicine.R;

public class HecanPusleUI {
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private Handler handler_test_process;
    private Context context;
    private String  patno ;
    public HecanPusleUI(Context c, String patno, Handler handler){
        this.patno = patno;
        this.context = c;
        this.handler_test_process = handler;
        this.sp = this.context.getSharedPreferences("hecan", Context.MODE_PRIVATE);
        this.ed= sp.edit();
    }
    /**
     * The "compelete" default highlights the left side because a new test starts there; "new",
     * "analyze" and other values leave all colors unchanged.
     */
    public void Left_Right_UI_init(){
        String test_process = "";
        test_process = sp.getString("test_process","compelete");
        if (test_process.equals("left")){
            HecanPusleActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }
        else if (test_process.equals("right")){
            HecanPusleActivity.tv_right_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));
            HecanPusleActivity.ttfTv_pusle_right_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }
        else if (test_process.equals("compelete")){
            HecanPusleActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));
            HecanPusleActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }
    }
    /**
     * Same patient: "left" posts 1002, "right" posts 1003 and "compelete" posts 1001; a new
     * patient is recorded and posts 1001. A same patient in "new" or "analyze" gets no message.
     */
    public void Pusle_Test_Start_UI(){
        Toast.makeText(context,"开始测试",Toast.LENGTH_SHORT).show();
        String test_patno = sp.getString("pusle_last_patno","0");
        if (patno.equals(test_patno)){
            Toast.makeText(context,patno+"已经测试过"+test_patno,Toast.LENGTH_SHORT).show();
            String test_process = "";
            test_process = sp.getString("test_process","compelete");
            if (test_process.equals("left")){
                UI_left_test_state_active();
                handler_test_process.sendEmptyMessage(1002);
            }
            else if (test_process.equals("right")){
                UI_right_test_state_active();
                handler_test_process.sendEmptyMessage(1003);
            }
            else if (test_process.equals("compelete")){
                UI_left_test_state_active();
                handler_test_process.sendEmptyMessage(1001);
            }
        }
        else{
            Toast.makeText(context,"没有测试过",Toast.LENGTH_SHORT).show();
            // commit makes the new patient visible at once to HecanPusleProcess, which reads the
            // same key.
            ed.putString("pusle_last_patno", patno);
            ed.commit();
            handler_test_process.sendEmptyMessage(1001);
        }
    }
    public void UI_left_test_state_active(){
        HecanPusleActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));
        HecanPusleActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
    }
    /**
     * Gray marks the left side as finished while the right side runs.
     */
    public void UI_left_test_state_freeze(){
        HecanPusleActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
        HecanPusleActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
    }
    public void  UI_right_test_state_active(){
        HecanPusleActivity.tv_right_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));
        HecanPusleActivity.ttfTv_pusle_right_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
    }
    /**
     * A count of 2 shows as "剩余2次".
     */
    public void UI_left_nums(int test_nums){
        String nums_str = "剩余" + String.valueOf(test_nums) + "次";
        HecanPusleActivity.tv_left_times.setText(nums_str);
    }
    public void UI_right_nums(int test_nums){
        String nums_str = "剩余" + String.valueOf(test_nums) + "次";
        HecanPusleActivity.tv_right_times.setText(nums_str);
    }
    /**
     * Yellow plus the "分析中" text marks both sides as waiting for analysis.
     */
    public void UI_left_stage_update_analyze(){
        HecanPusleActivity.tv_left_test_state.setText("分析中");
        HecanPusleActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        HecanPusleActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.yellow));
    }
    public void UI_right_stage_update_analyze(){
        HecanPusleActivity.tv_right_test_state.setText("分析中");
        HecanPusleActivity.tv_right_test_state.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        HecanPusleActivity.ttfTv_pusle_right_tv.setBackgroundColor(context.getResources().getColor(R.color.yellow));
    }
}

/*
 * Updates the static views of HecanPusleFuActivity to show the pulse test stages for the left and
 * right hands. Progress lives in the "hecan" SharedPreferences: "test_process" holds "left",
 * "right" or "compelete" and is only read here, and "pusle_last_patno" holds the last patient
 * tested. Pusle_Test_Start_UI uses these to decide whether to resume the same patient's stage or
 * start again, and reports the choice as message 1001, 1002 or 1003 on the handler the caller
 * passed in. The other methods colour or relabel the views for one hand; they touch views
 * directly, so they must run on the UI thread.
 */
package com.uh.medicine.ui.activity.analyze.hecan.pusle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.uh.medicine.R;

public class HecanPusleFuUI {
	private Context context;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	private Handler handler_test_process;
	private String patno;
	public HecanPusleFuUI(Context ctx,String pno,Handler handler_ui_pro) {
		patno = pno;
		context = ctx;
		handler_test_process = handler_ui_pro;
		// Opens the same "hecan" preferences the activity side uses for test_process; the editor
		// is created once and reused.
		sp	= context.getSharedPreferences("hecan",context.MODE_PRIVATE); 
		ed = sp.edit();
	}
	
	/**
	 * 脉诊 界面 左右手状态UI更新
	 */
	public void Left_Right_UI_init() {
		// A missing key counts as "compelete"; any other unknown value leaves every view
		// unchanged.
		String test_process = sp.getString("test_process", "compelete");
		//UI更新	
		if(test_process.equals("left")) {
			// In the "left" stage only the left label turns blue, not tv_left_test_state.
			HecanPusleFuActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
		}
		else if(test_process.equals("right")) {
			HecanPusleFuActivity.tv_right_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));	
			HecanPusleFuActivity.ttfTv_pusle_right_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
		}
		else if(test_process.equals("compelete")) {
			// The "compelete" stage highlights the left side, as a new run starts from the left
			// hand.
			HecanPusleFuActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));
			HecanPusleFuActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
		}
	}

	
	/**
	 * 脉诊 用户 点击uart 脉测试  的界面变化
	 */
	public   void Pusle_Test_Start_UI() {
		Toast.makeText(context, "开始测试", Toast.LENGTH_SHORT).show();
		
		//UI界面变化
		String  test_patno  = sp.getString("pusle_last_patno", "0");  //上次测试的人

		if(patno.equals(test_patno)) {    //是否和上次测试的人一样
			Toast.makeText(context, patno+"已经测试过"+test_patno, Toast.LENGTH_SHORT).show();   
			
			String test_process = sp.getString("test_process", "compelete");
			
			//UI更新	
			if(test_process.equals("left")) {
				UI_left_test_state_active();			
				handler_test_process.sendEmptyMessage(1002);
			}
			else if(test_process.equals("right")) {
				UI_right_test_state_active();
	
				handler_test_process.sendEmptyMessage(1003);
			}
			else if(test_process.equals("compelete")) {
				UI_left_test_state_active();				
				handler_test_process.sendEmptyMessage(1001);
			}
		}
		else {
			Toast.makeText(context, "没有测试过", Toast.LENGTH_SHORT).show();
			// New patient: the number is saved before sending 1001, so a later call for the same
			// patient takes the resume branch.
			ed.putString("pusle_last_patno", patno);
			// commit writes synchronously on the calling thread.
			ed.commit(); //编号
			handler_test_process.sendEmptyMessage(1001);
		}
	}
	
	/**
	 * 左手  状态UI显示 激活 
	 */
	public  void UI_left_test_state_active() {
		HecanPusleFuActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));
		HecanPusleFuActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
	}
	
	/**
	 * 左手  状态UI显示 置灰
	 */
	public  void UI_left_test_state_freeze() {
		HecanPusleFuActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
		HecanPusleFuActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
	}
	
	/**
	 * 右手  状态UI显示 激活 
	 */
	public  void UI_right_test_state_active() {
			HecanPusleFuActivity.tv_right_test_state.setBackgroundColor(context.getResources().getColor(R.color.blue));
			HecanPusleFuActivity.ttfTv_pusle_right_tv.setBackgroundColor(context.getResources().getColor(R.color.blue));
	}
	
	/**
	 * 采集状态 左手状态  剩余几次  - 左手采集进度
	 */
	public void UI_left_nums(int test_nums) {
		// The label shows the remaining count as given; no range check is made.
		String nums_str = "剩余"+String.valueOf(test_nums)+"次";
		HecanPusleFuActivity.tv_left_times.setText(nums_str);
		// The thresholds grey the boxes one at a time as the count drops: 2 greys rl_left_fu, 1
		// also greys rl_left_zhong and 0 greys all three; 3 or more leaves them unchanged.
		if(test_nums<3) {
			HecanPusleFuActivity.rl_left_fu.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
		}
		if(test_nums<2) {
			HecanPusleFuActivity.rl_left_zhong.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
		}
		if(test_nums<1) {	
			HecanPusleFuActivity.rl_left_chen.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
		}
	}
	
	/**
	 * 采集状态 右手状态  剩余几次  - 右手采集进度
	 */
	public void UI_right_nums(int test_nums) {
		String nums_str = "剩余"+String.valueOf(test_nums)+"次";
		HecanPusleFuActivity.tv_right_times.setText(nums_str);
		
		// Same thresholds as UI_left_nums, applied to the right-hand boxes.
		if(test_nums<3) {
		HecanPusleFuActivity.rl_right_fu.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
	   }
	   if(test_nums<2) {
		 HecanPusleFuActivity.rl_right_zhong.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
	    }
	   if(test_nums<1) {
		 HecanPusleFuActivity.rl_right_chen.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
		}
	}
	
	/**
	 * UI界面 左手检测完成 - 显示分析中
	 */
	public void UI_left_stage_update_analyze() {
			// Replaces the state text and turns both left views yellow; nothing here turns them
			// back.
			HecanPusleFuActivity.tv_left_test_state.setText("分析中");
			HecanPusleFuActivity.tv_left_test_state.setBackgroundColor(context.getResources().getColor(R.color.yellow));
			HecanPusleFuActivity.ttfTv_pusle_left_tv.setBackgroundColor(context.getResources().getColor(R.color.yellow));
	}
	
	/**
	 * UI界面 右手检测完成 - 显示分析中
	 */
	public void UI_right_stage_update_analyze() {
			HecanPusleFuActivity.tv_right_test_state.setText("分析中");
			HecanPusleFuActivity.tv_right_test_state.setBackgroundColor(context.getResources().getColor(R.color.yellow));
			HecanPusleFuActivity.ttfTv_pusle_right_tv.setBackgroundColor(context.getResources().getColor(R.color.yellow));
	}
	
}

/*
 * Shows one doctor's profile: name, a department/title/hospital line, description, consult and
 * like counts, and photo. The data comes either as a serialized DoctorEntity in the "doctorinfo"
 * extra, which is shown at once, or, when that extra is absent, from a request by "doctor_id"
 * whose JSON reply reaches the handler as message 115. Either path ends in initData, which needs
 * initView to have bound the views first. The ask link opens DoctorAskActivity.
 */
package com.uh.medicine.ui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gxz.PagerSlidingTabStrip;
import com.uh.medicine.R;
import com.uh.medicine.entity.doctor.DoctorEntity;
import com.uh.medicine.utils.doctor.ToastUtil;
import com.uh.medicine.utils.improve.HttpUtils;
import com.uh.medicine.widget.doctor.GildeImageView.GlideImageView;
import com.uh.medicine.widget.doctor.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDetailActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView tv_title;

	private TextView tv_doctor_detail_name;  //医生名
	private TextView tv_doctor_detail_title; //dept + title + hospital
	private TextView tv_doctor_detail_descripe; // 简介
	private TextView tv_doctor_detail_askcount; // x 咨询过
	private TextView tv_doctor_detail_thumbs_up_count;   //获得x 赞
	private TextView tv_doctor_detail_commendcount;   //已被x人推荐
	private TextView tv_doctor_detail_askpage;
	private GlideImageView imgv_doctor_detail_pic;


	public PagerSlidingTabStrip psts_tabs;
	public NoScrollViewPager vp_content;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

    //获取json数据
	private JSONObject obj0;
	private DoctorEntity entity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_main);
		initView();
		Intent intent = getIntent();
		// A present doctorinfo extra skips the network request entirely.
		entity = (DoctorEntity) intent.getSerializableExtra("doctorinfo");
		if (entity != null){
			ToastUtil.show(DoctorDetailActivity.this,entity.getname());
			initData();
		}else {
			// Fallback path: only the id is sent in the request, and the name appears only in the
			// toast.
			String doctor_id = intent.getStringExtra("doctor_id");
			String doctor_name = intent.getStringExtra("doctor_name");
			ToastUtil.show(DoctorDetailActivity.this,doctor_id + doctor_name);
			get_doctor_info(doctor_id);
		}
	}


	private void initView(){
		tv_doctor_detail_name = (TextView) findViewById(R.id.tv_doctor_detail_name);
		tv_doctor_detail_title = (TextView) findViewById(R.id.tv_doctor_detail_title);
		tv_doctor_detail_descripe = (TextView) findViewById(R.id.tv_doctor_detail_descripe);
		tv_doctor_detail_askcount = (TextView) findViewById(R.id.tv_doctor_detail_askcount);
		tv_doctor_detail_thumbs_up_count = (TextView) findViewById(R.id.tv_doctor_detail_thumbs_up_count);
		tv_doctor_detail_commendcount = (TextView) findViewById(R.id.tv_doctor_detail_commendcount);
		tv_doctor_detail_askpage = (TextView) findViewById(R.id.tv_doctor_detail_askpage);
		tv_doctor_detail_askpage.setOnClickListener(this);
		imgv_doctor_detail_pic = (GlideImageView) findViewById(R.id.imgv_doctor_detail_pic);
	}
	/**
	 * Reads every field from entity, so it runs only after entity is set, either from the intent
	 * or from the handler.
	 */
	private void initData(){
		tv_doctor_detail_name.setText(entity.getname());
		// Joins sub-department, title and hospital with slashes, for example
		// "Cardiology/Chief/City Hospital".
		tv_doctor_detail_title.setText(entity.getsub_dept_name() + "/" + entity.getTitle() + "/" +
				entity.gethospital());
		tv_doctor_detail_descripe.setText(entity.getdesctripe());
		tv_doctor_detail_askcount.setText(String.valueOf(entity.getask_count()) + "咨询过");
		tv_doctor_detail_thumbs_up_count.setText("获"+String.valueOf(entity.getthumbs_up_count()) + "赞");
		imgv_doctor_detail_pic.loadNetImage(entity.getimg_url(), R.color.font_black_6);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_doctor_detail_askpage:
				// Opens the ask screen with an empty Bundle, and DoctorAskActivity reads no
				// extras.
				Intent intent = new Intent(DoctorDetailActivity.this, DoctorAskActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 接受json数据
	 */

	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 115 is the code this screen handles for the doctor info reply; msg.obj holds the raw
			// JSON text, and its data object is mapped onto DoctorEntity with Gson.
			if (msg.what == 115){
				String result =msg.obj.toString();
				Log.v("推荐医生",result);
				try {
					JSONObject resultObj = new JSONObject(result);
					obj0 = resultObj.getJSONObject("data");
					entity = new Gson().fromJson(obj0.toString(), DoctorEntity.class);
					initData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

    /**
     * Builds a one-entry request map; HttpUtils gets this activity's handler, through which the
     * reply comes back.
     */
    private void get_doctor_info(String doctor_id){
        HttpUtils util = new HttpUtils(DoctorDetailActivity.this,handler);
        Map<String ,String > map =new HashMap<>();
        map.put("doctor_id",doctor_id);
        util.getDoctorinfo(map);
    }
}

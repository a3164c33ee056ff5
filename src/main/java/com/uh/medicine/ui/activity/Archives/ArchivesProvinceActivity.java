/*
 * Lets the user pick a province and then one of its cities from two spinners, and hands the choice
 * back to the calling activity. Province names come from the province string array, and a
 * province's position indexes cityIds to load its city array, which replaces the city spinner's
 * adapter. Each spinner reports through onItemSelected, which stores the chosen names in province
 * and city; the OK button returns them only once both are set. mCitys must be loaded before
 * initView, since the city adapter is built from it.
 */
package com.uh.medicine.ui.activity.Archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;

/**
 * 
 * 地址省市联动
 *
 */
public class ArchivesProvinceActivity extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
	private ImageView ivBack;	// 返回
	private TextView btnOk;		// 确定
	private Spinner editProvince;
	private Spinner editCity;
	private ArrayAdapter<String> mProvinceAdapter;
	private ArrayAdapter<String> mCityAdapter;
	private String[] mProvinces;
	private String[] mCitys;
	private String province;
	private String city;
	/**
	 * One city array resource per province, indexed by the province spinner position, so its order
	 * and length must match the province array; position 0 gives the cities shown at start.
	 */
	private int[] cityIds = {R.array.bj,R.array.tianjing,R.array.hebei,R.array.shan1xi,
			R.array.neimeng,R.array.liaoning,R.array.jilin,R.array.heilongjjiang,R.array.shanghai,
			R.array.jiangsu,R.array.zhejiang,R.array.anhui,R.array.fujian,R.array.jiangxi,	
			R.array.shandong,R.array.henan,R.array.hubei,R.array.hunan,R.array.guangdong,
			R.array.guangxi,R.array.hainan,R.array.chongqing,R.array.sichuan,R.array.guizhou,
			R.array.yunnan,R.array.xizang,R.array.shan3xi,R.array.gansu,R.array.qinghai,
			R.array.ningxia,R.array.xinjiang,R.array.aomen,R.array.taiwan,R.array.xianggang};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        mProvinces = getResources().getStringArray(R.array.province);
        getCitysByProvince(cityIds[0]);
        initView();
    }
    
    public void initView(){
    	ivBack = (ImageView)findViewById(R.id.activity_province_back);
    	ivBack.setOnClickListener(this);
        editProvince = (Spinner)findViewById(R.id.activity_province_edit_province);
        mProvinceAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mProvinces);
        editProvince.setAdapter(mProvinceAdapter);
        editProvince.setOnItemSelectedListener(this);
        editCity = (Spinner)findViewById(R.id.activity_province_edit_city);
        mCityAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mCitys);
        editCity.setAdapter(mCityAdapter);
        editCity.setOnItemSelectedListener(this);
        btnOk = (TextView)findViewById(R.id.activity_province_btn_ok);
        btnOk.setOnClickListener(this);
    }
    
    public void getCitysByProvince(int cityarr){
    	mCitys = getResources().getStringArray(cityarr);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// 返回
		case R.id.activity_province_back:
			finish();
			break;
		// 确定
		case R.id.activity_province_btn_ok:
			// 判断所选地址是否完整
			if(!checkContentNull(province) && !checkContentNull(city)){
				Intent cc = new Intent();
				// info joins the two names with no separator, so province A and city B give AB.
				cc.putExtra("info", province+city);
				cc.putExtra("province", province);
				cc.putExtra("city", city);
				// Result code 1 marks a completed choice; the back image finishes without setting
				// any result.
				setResult(1, cc);
				finish();
			}else{
				Toast.makeText(this, "内容尚未完整！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
	}
	
	/**
	 * 判断输入内容是否完整
	 * @param content
	 * @return
	 */
	public boolean checkContentNull(String content){
		// Only null counts as missing, so an empty string passes as complete; both fields stay
		// null until their spinner first reports a selection.
		if(content == null){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		// Both spinners share this listener, so the spinner's view id decides which field is
		// updated.
		switch(adapter.getId()){
		// 城市选择
		case R.id.activity_province_edit_city:
			editCity.setSelection(position);
			city = mCitys[position];
			break;
		// 省选择
		case R.id.activity_province_edit_province:
			// 刷新城市
			getCitysByProvince(cityIds[position]);
			mCityAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mCitys);
	        editCity.setAdapter(mCityAdapter);
	        
	        editProvince.setSelection(position);
			province = mProvinces[position];
			Log.e("citys", mCitys[1]+province);
			break;
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Falls back to the first entry when a spinner loses its selection.
		parent.setSelection(0);
        
	}
}

/*
 * Lets the user switch the network mode kept by HecanProcessUtil between "all" and "notconnect".
 * onCreate reads the stored mode and sets the switch and label to match. "all" gives an unchecked
 * switch and 正常, and "notconnect" gives a checked switch and 优化. Any other value leaves both at
 * their layout defaults. Toggling the switch writes the matching mode back through
 * Set_Hecan_Networktype and updates the label.
 */
package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;

public class NetworkActivity extends Activity implements View.OnClickListener{
	public Switch aSwitch;
	private HecanProcessUtil hecanProcessUtil;
	private TextView tv_network_type;
	private String network_type="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network);
		initView();
		// setChecked below can fire the listener registered in initView, which uses
		// hecanProcessUtil, so the helper is created first.
		hecanProcessUtil=new HecanProcessUtil(this);
		network_type=hecanProcessUtil.get_network_type();
		if(network_type.equals("all")){
			aSwitch.setChecked(false);
			tv_network_type.setText("正常");
		}else if(network_type.equals("notconnect")){
			aSwitch.setChecked(true);
			tv_network_type.setText("优化");
		}
		 findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	}

	public void initView() {
		aSwitch=(Switch) findViewById(R.id.switch_istrue);
		aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					hecanProcessUtil.Set_Hecan_Networktype("notconnect");
					tv_network_type.setText("优化");
				}else{
					hecanProcessUtil.Set_Hecan_Networktype("all");
					tv_network_type.setText("正常");
				}
			}
		});
		// Bound after the listener is set but before onCreate calls setChecked, which is the first
		// point at which the listener can run.
		tv_network_type=(TextView) findViewById(R.id.tv_network_type);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}

package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uh.medicine.R;

public class KefuActivity extends Activity implements View.OnClickListener {
	private EditText etOldpwd;
	private EditText etNewpwd;
	private Button btnChange;
	private String ss;
	private String oldpwd;
	private String newpwd;
	private String password_sure;
	private SharedPreferences sp;
	private TextView versionName,alrightName;
	private ImageView ivBack,ivLogopic;
	private int pic_click_count = 0;
	private SharedPreferences.Editor ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kefu);
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initView() {
		versionName=(TextView) findViewById(R.id.versionname_label);
		alrightName=(TextView) findViewById(R.id.alright_name);
		ivLogopic = (ImageView) findViewById(R.id.app_logo);
		ivLogopic.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A logo tap lands here and does nothing. Any other id falls through to default.
		case R.id.app_logo:
			
			break;
		default:
			break;
		}
	}
}

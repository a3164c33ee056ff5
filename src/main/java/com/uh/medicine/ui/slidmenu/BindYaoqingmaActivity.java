/*
 * Lets the user bind an invitation code to the account kept in the "user" preferences. initData
 * reads ss and any saved code and puts that code in the input field. A click on the button checks
 * connectivity, then passes ss and the typed code to HttpUtils along with uHandler. uHandler
 * parses message 118 as JSON, and its rs field picks the outcome. On success, the code and level
 * from the result object are written back to the same preferences.
 */
package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.utils.improve.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindYaoqingmaActivity extends Activity implements View.OnClickListener{
	private Button btn_yaoqingma_submit;
	private EditText et_yaoqingma;
	/**
	 * Read from preferences key "ss" in initData and passed unchanged as the first argument of
	 * bingYaoqingma.
	 */
	private String ss;
	private String yaoqingma;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_yaoqingma);
		initView();
		// initView must run first because initData writes into et_yaoqingma, which initView looks
		// up.
		initData();
	}
	public void initView(){
		et_yaoqingma=(EditText) findViewById(R.id.et_yaoqingma);
		btn_yaoqingma_submit=(Button) findViewById(R.id.btn_yaoqingma);
		btn_yaoqingma_submit.setOnClickListener(this);
	}
	public void initData(){
		sp=getSharedPreferences("user", MODE_PRIVATE);
		// An empty default means that a first visit shows an empty field and sends an empty ss.
		ss=sp.getString("ss", "");
		yaoqingma = sp.getString("yaoqingma", "");
		et_yaoqingma.setText(yaoqingma);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_yaoqingma:
			// When offline, only a toast is shown and no request is made.
			if (!NetworkUtils.isNetworkConnected(this)) {	
				Toast.makeText(BindYaoqingmaActivity.this,
						"网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
				break;
			}
			// The field is read at click time, so edits made after the prefill are what get sent.
			yaoqingma=et_yaoqingma.getText().toString();
			HttpUtils util=new HttpUtils(this,uHandler);
			util.bingYaoqingma(ss, yaoqingma);
			break;
			
		}
		
	}
	public Handler uHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 118:
				JSONObject json;
				try {
					json = new JSONObject(msg.obj.toString());
					int rs = json.getInt("rs");
					// rs 1001 opens the re-login dialog, 0 is success, and 2001 and 9999 show
					// their own toasts. Any other rs value changes nothing on screen.
					if (rs == 1001) {
						MyDialogUtil
						.getInstance(BindYaoqingmaActivity.this)
						.showDialog("您的账号已在别处登录\n请重新登录");
					}
					else if (rs == 0) {
						Toast.makeText(BindYaoqingmaActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
						JSONObject result=json.getJSONObject("result");
						yaoqingma=result.getString("yaoqingma");
						String string_level=result.getString("level");
						// level arrives as text, e.g. "3" becomes 3. Non-numeric text raises
						// NumberFormatException rather than JSONException.
						int level=Integer.parseInt(string_level);
						ed = sp.edit();
						ed.putString("yaoqingma",yaoqingma);
						ed.putInt("level", level);
						// commit writes synchronously, so the stored code and level are updated
						// before the handler returns.
						ed.commit();
					} 
					
					else if(rs==2001){
						Toast.makeText(BindYaoqingmaActivity.this, "邀请码不存在，请和商家或客服确认！", Toast.LENGTH_SHORT).show();
					}else if(rs==9999){
						Toast.makeText(BindYaoqingmaActivity.this, "邀请码位数有误，请确认是否正确！", Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			}
		};
	};


}

/*
 * Shows the account cancellation notice and sends the cancellation request once the user has
 * ticked the acknowledgement box. onCreate loads privacy_tcm_zhuxiao.txt from assets into the
 * content view and reads ss and the account from the "user" preferences. onClickContentRead has
 * the signature an android:onClick layout attribute requires. It calls HttpUtils.zhuxiao and shows
 * a progress dialog. uHandler closes that dialog on message 133 and acts on the JSON rs code,
 * returning result code 1 to the caller on success.
 */
package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.utils.HttpUtils;
import com.uh.medicine.widget.ttftextview.TtfTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ZhuXiaoActivity extends Activity{
	private TtfTextView tv_title;
	private TextView tv_content;
	private String str="";
	private String privacyFileName="privacy_tcm_zhuxiao.txt";
	private CheckBox checkBox;
	private SharedPreferences sp;
	private String ss;
	private String account_name;
	private ProgressDialog mDialog;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuxiao);
		sp=getSharedPreferences("user", MODE_PRIVATE);
		ss=sp.getString("ss","");
		account_name=sp.getString("account", "");
		str= initAssets(privacyFileName);
		tv_title=(TtfTextView) findViewById(R.id.tv_title);
		tv_title.setText("账号注销");
		tv_content=(TextView) findViewById(R.id.tv_content);
		String str=initAssets(privacyFileName);
		tv_content.setText(str);
		checkBox=(CheckBox) findViewById(R.id.checkBox);
		// Created once and reused: it is shown after the request is sent and dismissed in
		// uHandler.
		mDialog = new ProgressDialog(ZhuXiaoActivity.this);
		mDialog.setMessage("正在注销...");
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	private Handler uHandler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 133:
				// Every message 133 dismisses the dialog before parsing, so a malformed reply
				// still clears it. Parse errors are then dropped without a message.
				mDialog.dismiss();
				int rs;
				try {
					JSONObject jsObj=new JSONObject((String) msg.obj);
					rs=jsObj.getInt("rs");
					// On rs 0, result code 1 is set with an intent carrying an empty bundle and
					// the screen finishes. 1007 means the account is already cancelled, and any
					// other rs asks for a new login.
					if(rs==0){
						Toast.makeText(ZhuXiaoActivity.this, "账号注销完成。", Toast.LENGTH_SHORT).show();
						Bundle bundle=new Bundle();
						Intent mIntent=new Intent();
						mIntent.putExtras(bundle);
						setResult(1,mIntent);
						finish();
					}else if(rs==1007){
						Toast.makeText(ZhuXiaoActivity.this, "账号已注销，暂不支持该操作！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(ZhuXiaoActivity.this, "账号登录异常，请重新登录！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				break;
			}
		};
	};
	/**
	 * Returns null when the asset cannot be opened, because str keeps its initial value.
	 */
	public String  initAssets(String fileName){
		String str = null;
		try {
			InputStream is = getAssets().open(fileName);
			str = getString(is);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return str;
	}
	/**
	 * Reads the stream line by line as UTF-8 and adds a newline after each line, so "a\r\nb"
	 * becomes "a\nb\n". An IOException partway through returns the text read up to that point.
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	public void onClickContentRead(View v){
		// Without the tick, only an explanatory toast is shown and nothing is sent.
		if(checkBox.isChecked()){
			String account=sp.getString("account","");
			HttpUtils util = new HttpUtils(this,uHandler);
			util.zhuxiao(account, ss,"QiYu");
			// The dialog stays up until uHandler receives message 133.
			mDialog.show();
		}else{
			Toast.makeText(ZhuXiaoActivity.this, "如确认注销账号，勾选已知悉确认注销账号，再点击注销账号按钮", Toast.LENGTH_SHORT).show();
		}
	}
}

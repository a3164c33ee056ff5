/*
 * Changes the account password. initData fills the old-password field from the "pwd" preference.
 * On the change button, the three fields are read and checked by isEditFinished. If they pass,
 * HttpUtils.changePwd is called with ss and the old and new passwords, and the reply goes to
 * uHandler. Message 106 carries JSON whose rs decides the outcome. On 0, the confirmed password is
 * stored under "pwd" and LoginActivity is started with isMain set, closing this screen.
 */
package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.ui.start.LoginActivity;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.utils.improve.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends Activity implements View.OnClickListener {
	private EditText etOldpwd;
	private EditText etNewpwd;
	private EditText etPassword_sure;
	private Button btnChange;
	private String ss;
	private String oldpwd;
	private String newpwd;
	private String password_sure;
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initView();
		initData();
		// The back view closes the screen without sending or saving anything.
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initView() {
		etOldpwd = (EditText) findViewById(R.id.old_password);
		etNewpwd = (EditText) findViewById(R.id.new_password);
		etPassword_sure=(EditText) findViewById(R.id.password_sure);
		btnChange = (Button) findViewById(R.id.change_ok);
		btnChange.setOnClickListener(this);
	}

	public void initData() {
		sp=getSharedPreferences("user", MODE_PRIVATE);
		ss=sp.getString("ss","");
		oldpwd =sp.getString("pwd", "");
		etOldpwd.setText(oldpwd.toString());
	}

	public Handler uHandler = new Handler() {
		public void handleMessage(Message msg) {
			newpwd=etNewpwd.getText().toString();
			switch (msg.what) {
			case 106:
				int rs;
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					rs = json.getInt("rs");

					// 1001 opens the re-login dialog, 9999 means the length was rejected and 1005
					// means a wrong old password. Any other non-zero rs is printed and gets a
					// generic failure toast.
					if (rs == 1001) {
						MyDialogUtil
								.getInstance(ChangePwdActivity.this)
								.showDialog("您的账号已在别处登录\n请重新登录");
					} else if (rs == 0) {
						ed = sp.edit();
						// password_sure was set in onClick and equals newpwd once isEditFinished
						// has passed, so the stored value is the new password.
						ed.putString("pwd", password_sure);
						ed.commit();
						Toast.makeText(ChangePwdActivity.this,"修改密码成功", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(ChangePwdActivity.this,LoginActivity.class);
						intent.putExtra("isMain", true);
						startActivity(intent);
						// Finishing after starting LoginActivity removes this screen, so going
						// back does not return to it.
						finish();

					} else if(rs==9999){
						Toast.makeText(ChangePwdActivity.this,"密码长度不符合要求！", Toast.LENGTH_SHORT).show();
					} else if(rs==1005){
						Toast.makeText(ChangePwdActivity.this,"旧密码错误！", Toast.LENGTH_SHORT).show();
					}else {
						System.out.println("rs:" + rs);
						Toast.makeText(ChangePwdActivity.this,"修改密码失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
	/**
	 * The checks read the fields oldpwd, newpwd and password_sure, which onClick sets to the same
	 * values just before the call. Both passwords must be 6 to 18 characters long and the
	 * confirmation must match. Only the first failing rule shows a toast, and the method returns
	 * false. For example, old "abc123", new "abcdef" and confirm "abcdeg" pass the length checks
	 * but fail on the mismatch.
	 */
	private boolean isEditFinished(String oldPwd, String npwd, String npwdSure){
		boolean result = false;
		if (oldpwd.length() < 6 || oldpwd.length() > 18 || "".equals(oldpwd) || oldpwd == null) {
			Toast.makeText(this,"旧密码输入不符合要求！", Toast.LENGTH_SHORT).show();
		} else if (newpwd.length() < 6 || newpwd.length() > 18 || "".equals(oldpwd) || oldpwd == null) {
			Toast.makeText(this,"新密码输入不符合要求！", Toast.LENGTH_SHORT).show();
		} else if (!password_sure.equals(newpwd)) {
			Toast.makeText(this,"两次输入的新密码不一致！请重新确认！", Toast.LENGTH_LONG).show();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_ok:
			// When offline, a toast is shown and no validation or request runs.
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(ChangePwdActivity.this,
						"网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
				break;
			}else{
				// The fields are re-read at click time, so the prefilled oldpwd is replaced by
				// whatever is now typed.
				oldpwd=etOldpwd.getText().toString();
				newpwd=etNewpwd.getText().toString();
				password_sure=etPassword_sure.getText().toString();
				boolean b=isEditFinished(oldpwd, newpwd, password_sure);
				if (b) {
					HttpUtils util = new HttpUtils(this, uHandler);
					util.changePwd(ss, oldpwd, newpwd);
				}
			}
			
			break;
		default:
			break;
		}
	}
}

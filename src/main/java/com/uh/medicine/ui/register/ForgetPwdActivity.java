/*
 * Screen for resetting a password for the phone number passed in the "phone" intent extra, which
 * is shown read-only. The user types the new password twice. Tapping OK validates both entries,
 * checks connectivity and calls SocietyAffair.forgetPwd. The server's answer comes back through
 * the OnFetched callback built in onCreate. That callback maps the rs code to a dialog or toast
 * and closes the screen on success.
 */
package com.uh.medicine.ui.register;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.ForgetPwdEntity;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends Activity implements View.OnClickListener{

	private ImageView ivBack;
	private EditText editMobile;
	private EditText editNpwd;
	private EditText editNpwdSure;
	private Button btnOk;
	/**
	 * Built once in onCreate and handed to every reset request sent from this screen.
	 */
	private SocietyAffair.OnFetched mOnFetched;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initClickListener();
		initOnFetched();
	}

	private void initView() {
		setContentView(R.layout.activity_forgetpwd);
		ivBack = (ImageView) findViewById(R.id.activity_forgetpwd_back);
		editMobile = (EditText) findViewById(R.id.activity_forgetpwd_mobile);
		editNpwd = (EditText) findViewById(R.id.activity_forgetpwd_npwd);
		editNpwdSure = (EditText) findViewById(R.id.activity_forgetpwd_ensure_npwd);
		btnOk = (Button) findViewById(R.id.activity_forgetpwd_ok);
		
		String phone = getIntent().getStringExtra("phone");
		editMobile.setText(phone);
		// Not focusable, so the number from the intent cannot be edited; a missing extra leaves
		// the field empty, and isEditFinished then rejects it for not having 11 characters.
		editMobile.setFocusable(false);
		
	}

	private void initClickListener() {
		ivBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}
	
	private void initOnFetched() {
		mOnFetched = new SocietyAffair.OnFetched() {
			@Override
			public void onForgetPwdFetched(ForgetPwdEntity entityForgetResult) {
				super.onForgetPwdFetched(entityForgetResult);
				// rs codes handled here: "1001" shows a re-login dialog, "0" shows a success toast
				// and closes the screen, "1002" reports an unknown account, and any other value
				// reports failure.
				if ("1001".equals(entityForgetResult.getRs())) {
					//异地登录
					MyDialogUtil.getInstance(ForgetPwdActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
				} else if (entityForgetResult != null) {
					Log.e("deleteComment", entityForgetResult.getRs());
					if ("0".equals(entityForgetResult.getRs())) {
						//成功
						Toast.makeText(ForgetPwdActivity.this, "重置密码成功！", Toast.LENGTH_SHORT).show();
						finish();
					} else if ("1002".equals(entityForgetResult.getRs())) {
						//账号不存在
						Toast.makeText(ForgetPwdActivity.this, "账号不存在", Toast.LENGTH_SHORT).show();
					}
					else {
						//失败
						Toast.makeText(ForgetPwdActivity.this, "重置密码失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onFail(String msg) {
				super.onFail(msg);
			}
		};
	}
	
	
	private void forgetPwd(String mob,String npwd) {
		// Without a connection only a toast is shown and no request is sent.
		if(!NetworkUtils.isNetworkConnected(ForgetPwdActivity.this)){
			Toast.makeText(ForgetPwdActivity.this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
		}else {
			SocietyAffair biz = new SocietyAffair();
			biz.forgetPwd(mob, npwd, mOnFetched);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_forgetpwd_back:
			finish();
			break;

		case R.id.activity_forgetpwd_ok:
			String mob = editMobile.getText().toString();
			String npwd = editNpwd.getText().toString();
			String npwd_sure = editNpwdSure.getText().toString();
			if (isEditFinished(mob, npwd, npwd_sure)) {
				// The confirmation field is sent as the new password; isEditFinished has already
				// required it to equal the first entry.
				forgetPwd(editMobile.getText().toString(), editNpwdSure.getText().toString());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 判断输入框输入的信息是否符合要求
	 */
	private boolean isEditFinished(String editMobile,String editNpwd,String editNpwdSure) {
		// Checks run in order and stop at the first failure, which shows its own toast and returns
		// false. The number must be exactly 11 characters, the new password 6 to 18 characters,
		// and both entries equal. For example, a 5-character password is rejected before the two
		// entries are compared.
		boolean result = false;
		if (editMobile.length() == 11 && !"".equals(editMobile) && editMobile != null) {
			// 手机号码输入正确&类容不为空
			if (editNpwd.length() < 6 || editNpwd.length() > 18 || "".equals(editNpwd) || editNpwd == null) {
				// 密码输入不符合要求
				Toast.makeText(ForgetPwdActivity.this, "密码输入不符合要求！", Toast.LENGTH_SHORT).show();
			} else if (!editNpwd.equals(editNpwdSure)) {
				// 密码输入不一致
				Toast.makeText(ForgetPwdActivity.this, "两次输入的新密码不一致！请重新确认！", Toast.LENGTH_LONG).show();
			} else {
				result = true;
			}
		} else {
			// 手机号码输入错误
			Toast.makeText(ForgetPwdActivity.this, "账号输入不符合要求！", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}

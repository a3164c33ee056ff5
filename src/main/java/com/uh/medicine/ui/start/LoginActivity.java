/*
 * Login screen: it fills the account and password fields, checks the input and the network when
 * the login button is tapped, and sends the request through HttpUtils with uHandler as the reply
 * target. The reply comes back as a Message with what 101, and its obj holds the raw JSON text.
 * When rs is 0, the session token "ss", the credentials and the shop base URL are saved to the
 * "user" preferences, and goMain opens the main screen with the advert extras passed on from the
 * splash screen. The isMain extra changes what Back does.
 */
package com.uh.medicine.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.ui.NewMainActivity;
import com.uh.medicine.ui.register.ForgetPwdActivity;
import com.uh.medicine.ui.register.RegisterActivity;
import com.uh.medicine.utils.HttpUtils;
import com.uh.medicine.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText etAccount, etPwd;
    /**
     * Set again from the fields on every click and read by uHandler when the login reply arrives,
     * so the saved values are those of the latest click.
     */
    private String account, pwd;
    /**
     * True when the intent carried isMain; onBackPressed then closes the task instead of going
     * back one screen.
     */
    private boolean isMain;
    private SharedPreferences sp;

    /**
     * Bound to the looper of the thread that builds the activity, so replies are handled on the UI
     * thread; only what 101 is acted on.
     */
    private Handler uHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:// 登录
                    try {
                        // A malformed reply or a missing "rs" key throws JSONException, which is
                        // only logged, so the user sees no message.
                        JSONObject obj = new JSONObject((String) msg.obj);
                        int rs = obj.getInt("rs");
                        if (rs == 0) {
                            JSONObject result = obj.getJSONObject("result");
                            // commit writes synchronously before goMain runs, so the next screen
                            // can read "ss" at once; optString gives "" for a missing shopbaseurl,
                            // while a missing "ss" throws.
                            sp.edit().putString("ss", result.getString("ss"))
                                    .putString("account", account)
                                    .putString("pwd", pwd)
                                    .putString("shopbaseurl", result.optString("shopbaseurl"))
                                    .commit();
                            goMain();
                        } else if (rs == 1002) {
                            Toast.makeText(LoginActivity.this, "账号不存在！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "账号或密码错误！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        etAccount = (EditText) findViewById(R.id.login_account);
        etPwd = (EditText) findViewById(R.id.login_pwd);
        Button btnLogin = (Button) findViewById(R.id.login_ok);
        TextView tvRegister = (TextView) findViewById(R.id.login_register);
        TextView tvForget = (TextView) findViewById(R.id.login_forget);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);

        sp = getSharedPreferences("user", MODE_PRIVATE);
        isMain = getIntent().getBooleanExtra("isMain", false);
        String phone = getIntent().getStringExtra("phone");
        String password = getIntent().getStringExtra("pwd");
        // Intent extras win over saved values, so a phone passed in replaces the stored account;
        // the field is empty only when neither exists.
        etAccount.setText(phone != null ? phone : sp.getString("account", ""));
        etPwd.setText(password != null ? password : sp.getString("pwd", ""));
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is not, so spaces in a password are kept.
        account = etAccount.getText().toString().trim();
        pwd = etPwd.getText().toString();
        switch (v.getId()) {
            case R.id.login_ok:
                // Checks run in this order: empty account, empty password, no network; the request
                // is sent only when all three pass.
                if ("".equals(account)) {
                    Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                } else if ("".equals(pwd)) {
                    Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                } else if (!NetworkUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
                } else {
                    new HttpUtils(this, uHandler).login(account, pwd);
                }
                break;
            case R.id.login_register:
                // The typed account is passed as "phone" so the next screen can prefill it; it may
                // be an empty string.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("phone", account));
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class).putExtra("phone", account));
                break;
        }
    }

    /**
     * 进入主页面，带上启动广告
     */
    private void goMain() {
        Intent intent = new Intent(this, NewMainActivity.class);
        // adv_type falls back to "0" when the intent lacks it; url and news_id are passed on as
        // they are, and may be null.
        String adv_type = getIntent().getStringExtra("adv_type");
        intent.putExtra("adv_type", adv_type == null ? "0" : adv_type);
        intent.putExtra("url", getIntent().getStringExtra("url"));
        intent.putExtra("news_id", getIntent().getStringExtra("news_id"));
        // NEW_TASK with CLEAR_TASK drops every activity already in the task, this one included, so
        // Back from the main screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 从应用里回到登录页时，下面还留着旧页面：返回键直接离开应用
        if (isMain) {
            // Closes this activity and every activity below it in the task that shares its
            // affinity.
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Registration screen for the phone number passed in the "phone" intent extra, which is shown
 * read-only. The user enters a nickname and a password twice. Tapping the OK area checks for empty
 * fields, connectivity and isEditFinished. HttpUtils.register then receives the phone, password,
 * nickname, the fixed value 1 and an empty invitation code, along with uHandler. uHandler parses
 * the rs code from the JSON reply: 0 opens LoginActivity and closes this screen, and other codes
 * show toasts.
 */
package com.uh.medicine.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.ui.start.LoginActivity;
import com.uh.medicine.utils.HttpUtils;
import com.uh.medicine.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private EditText register_account, register_password, editRegisterNichen,
            et_rigister_yaoqingma, register_sure_password;
    private EditText register_routeNum;
    private ImageView register_return;
    private String phone, pwd, mNichen, pwdSure, yaoqingma, country,alians;
    private ImageView registerHead;
    private int SELECT_PICTURE = 0;
    private int SELECT_CAMERA = 1;
    public static final int CONSULT_DOC_PICTURE = 1000;
    public static final int CONSULT_DOC_CAMERA = 1001;
    private Uri outputFileUri;
    private Bitmap bmp;
    private LinearLayout register_ok;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may show toasts and start activities. Only what 100 is handled, and its obj is cast to
     * String and parsed as JSON.
     */
    private Handler uHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result;
            switch (msg.what) {
                case 100:
                    result = (String) msg.obj;
                    try {
                        // rs 1004, 9001 and 9002 all show the account-exists toast, 9999 shows the
                        // password-length toast, and any other nonzero value shows a generic
                        // failure.
                        JSONObject obj = new JSONObject(result);
                        // getInt throws JSONException when rs is missing or not numeric; the catch
                        // below only prints the trace, so no toast appears.
                        int rs = obj.getInt("rs");

                        // rs = 0:注册成功
                        if (rs == 0) {
                            Toast.makeText(RegisterActivity.this, "注册成功",
                                    Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(RegisterActivity.this,
                                    LoginActivity.class);
                            // phone and pwd are the values captured in onClick just before the
                            // request was sent.
                            intent.putExtra("phone", phone);
                            intent.putExtra("pwd", pwd);
                            intent.putExtra("isMain", true);
                            startActivity(intent);
                            finish();
                            System.out.println("rs1:" + rs);
                        } else if (rs == 1004 || rs == 9001 || rs == 9002) {
                            // rs = 1004:账号已存在
                            Toast.makeText(RegisterActivity.this, "账号已存在！",
                                    Toast.LENGTH_SHORT).show();
                            System.out.println("rs2:" + rs);
                        } else if (rs == 9999) {
                            Toast.makeText(RegisterActivity.this, "密码长度不符合要求！",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 注册失败
                            Toast.makeText(RegisterActivity.this, "注册失败！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                // case 100 has no break, so control falls through to default, which only breaks.
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_new);

        editRegisterNichen = (EditText) findViewById(R.id.nichen_edit);
        register_ok = (LinearLayout) findViewById(R.id.register_ok);
        register_return = (ImageView) findViewById(R.id.register_return);
        register_sure_password = (EditText) findViewById(R.id.password_sure);
        register_account = (EditText) findViewById(R.id.register_account);
        register_password = (EditText) findViewById(R.id.register_password);
        et_rigister_yaoqingma = (EditText) findViewById(R.id.et_rigister_yaoqingma);
        registerHead = (ImageView) findViewById(R.id.registerHead);

        register_ok.setOnClickListener(this);
        register_return.setOnClickListener(this);
        registerHead.setOnClickListener(this);
        register_account.setEnabled(true);

        // The account field is filled from the intent and made non-focusable, so the number cannot
        // be edited here.
        phone = getIntent().getStringExtra("phone");
        register_account.setText(phone);
        register_account.setFocusable(false);
    }

    /**
     * 判断输入框输入的信息是否符合要求
     */
    private boolean isEditFinished(String editMobile, String editNickname, String editNpwd, String editNpwdSure) {
        // Checks run in order and stop at the first failure with its toast. The number must be
        // exactly 11 characters, the nickname non-empty and at most 30 characters, the password 6
        // to 18 characters, and both password entries equal. For example, a 31-character nickname
        // fails before the password is looked at.
        boolean result = false;
        if (editMobile.length() != 11 || "".equals(editMobile) || editMobile == null)
            Toast.makeText(RegisterActivity.this, "账号输入不符合要求！", Toast.LENGTH_SHORT).show();
        else if ("".equals(editNickname) || editNickname == null)
            Toast.makeText(RegisterActivity.this, "昵称为空！", Toast.LENGTH_SHORT).show();
        else if (editNickname.length() > 30)
            Toast.makeText(RegisterActivity.this, "昵称长度不能超过30个字符！", Toast.LENGTH_SHORT).show();
        else if (editNpwd.length() < 6 || editNpwd.length() > 18 || "".equals(editMobile) || editMobile == null)
            // 密码输入不符合要求
            Toast.makeText(RegisterActivity.this, "密码输入不符合要求！", Toast.LENGTH_SHORT).show();
        else if (!editNpwd.equals(editNpwdSure))
            // 密码输入不一致
            Toast.makeText(RegisterActivity.this, "两次输入的新密码不一致！请重新确认！", Toast.LENGTH_LONG).show();
        else
            result = true;
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.register_return:
                finish();
                break;

            case R.id.register_ok:
                // An empty account or password returns early, before the connectivity check; the
                // nickname and confirmation are checked later in isEditFinished.
                if (register_account.getText().toString().equals("") || register_password.getText().toString().equals("")) {
                    Toast.makeText(this, "账号/密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    Toast.makeText(RegisterActivity.this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
                } else {
                    // Stored in fields rather than locals so uHandler can later pass phone and pwd
                    // on to LoginActivity.
                    phone = register_account.getText().toString();
                    pwd = register_password.getText().toString();
                    mNichen = editRegisterNichen.getText().toString();
                    pwdSure = register_sure_password.getText().toString();
                    // The invitation code is always sent empty; et_rigister_yaoqingma is never
                    // read.
                    yaoqingma = "";

                    // This break leaves the switch without sending a request when validation
                    // fails.
                    if (!isEditFinished(phone, mNichen, pwd, pwdSure)) break;

                    // uHandler is handed to HttpUtils, and its case 100 reads the rs code from a
                    // JSON reply.
                    new HttpUtils(this, uHandler).register(phone, pwd, mNichen, 1, yaoqingma);

                }

                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 显示区号
        if (requestCode == 1) {
            // A null result intent or a null "code" extra leaves the field unchanged.
            if (data != null) {
                String code = data.getStringExtra("code");
                if (code != null)
                    register_routeNum.setText(code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

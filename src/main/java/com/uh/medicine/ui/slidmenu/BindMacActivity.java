/*
 * Binds a MAC address typed by the user to the account given by the ss extra. The button checks
 * connectivity, normalises the input and calls HttpUtils.bindMac, whose reply returns to uHandler
 * as message 121. The handler reads the rs code from the JSON reply and shows a dialog or toast
 * for each code it knows.
 */
package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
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

/**
 * 绑定脉诊仪：把设备的蓝牙 MAC 地址绑定到当前账号
 */
public class BindMacActivity extends Activity implements View.OnClickListener {
    private Button btn_bind_mac;
    private EditText et_mac;
    /**
     * Taken from the launching intent, not from the "user" preferences used by other screens.
     */
    private String ss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mac);
        et_mac = (EditText) findViewById(R.id.et_mac);
        btn_bind_mac = (Button) findViewById(R.id.btn_bind_mac);
        btn_bind_mac.setOnClickListener(this);
        ss = getIntent().getStringExtra("ss");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_mac:
                // Without a network only a toast is shown and no request is made.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Toast.makeText(BindMacActivity.this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
                    break;
                }
                // Trimming and uppercasing make " aa:bb " and "AA:BB" send the same text. No
                // format check is done here; code 9999 from the reply reports a bad format.
                String mac = et_mac.getText().toString().trim().toUpperCase();
                new HttpUtils(this, uHandler).bindMac(ss, mac);
                break;
        }
    }

    /**
     * Created on the main thread with the activity, so replies are handled on the UI thread.
     */
    public Handler uHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 121:
                    try {
                        // org.json getInt also accepts a numeric string such as "0". Codes other
                        // than the four below show nothing, and a parse error is only logged.
                        int rs = new JSONObject(msg.obj.toString()).getInt("rs");
                        if (rs == 1001) {
                            MyDialogUtil.getInstance(BindMacActivity.this).showDialog("您的账号已在别处登录\n请重新登录");
                        } else if (rs == 0) {
                            Toast.makeText(BindMacActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        } else if (rs == 2002) {
                            Toast.makeText(BindMacActivity.this, "该设备已绑定其他账号！", Toast.LENGTH_SHORT).show();
                        } else if (rs == 9999) {
                            Toast.makeText(BindMacActivity.this, "MAC地址格式有误，请确认是否正确！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}

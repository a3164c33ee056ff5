/*
 * Collects a partnership enquiry (phone, WeChat ID, project and message) and submits it through
 * HttpUtils, closing the screen once the server confirms. onCreate wires the views in initView,
 * then loads the session string ss from the "user" preferences in initData. onClick puts ss and
 * the four fields into a map only when the network is up, and uHandler receives the reply. Only a
 * message with what 108 and a JSON rs of 0 closes the screen; anything else leaves the form open
 * for another try.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.utils.NetworkUtils;
import com.uh.medicine.utils.hecan.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoShangTipActivity extends Activity implements View.OnClickListener {

    private EditText et_zhaoshang_phone;
    private EditText et_zhaoshang_weixin;
    private EditText et_zhaoshang_xiangmu;
    private EditText et_zhaoshang_content;
    private LinearLayout ll_hecan_hezuo_submit;

    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    /**
     * Read once in initData; it is "" when nothing is stored, and that empty value is still sent.
     */
    private String ss;
    private String zhaoshang_phone;
    private String zhaoshang_weixin;
    private String zhaoshang_xiangmu;
    private String zhaoshang_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_tip_zhaoshang);
        initView();
        initData();

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        et_zhaoshang_phone = (EditText) findViewById(R.id.zhaoshang_phone);
        et_zhaoshang_weixin = (EditText) findViewById(R.id.zhaoshang_weixin);
        et_zhaoshang_xiangmu = (EditText) findViewById(R.id.zhaoshang_xiangmu);
        et_zhaoshang_content = (EditText) findViewById(R.id.zhaoshang_content);
        ll_hecan_hezuo_submit = (LinearLayout) findViewById(R.id.ll_hecan_hezuo_submit);
        ll_hecan_hezuo_submit.setOnClickListener(this);
    }

    public void initData() {
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        ss = sp.getString("ss", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hecan_hezuo_submit:// 提交合作项目信息
                // Without a connection nothing is sent, and only a toast is shown.
                if (NetworkUtils.isNetworkConnected(ZhaoShangTipActivity.this)) {
                    zhaoshang_phone = et_zhaoshang_phone.getText().toString();
                    zhaoshang_weixin = et_zhaoshang_weixin.getText().toString();
                    zhaoshang_xiangmu = et_zhaoshang_xiangmu.getText().toString();
                    zhaoshang_content = et_zhaoshang_content.getText().toString();
                    // Field values go as typed, empty strings included, with no check made here.
                    Map<String, String> map = new HashMap<>();
                    map.put("ss", ss);
                    map.put("phone", zhaoshang_phone);
                    map.put("weixin", zhaoshang_weixin);
                    map.put("xiangmu", zhaoshang_xiangmu);
                    map.put("content", zhaoshang_content);
                    // uHandler is handed over so that the reply comes back to this activity.
                    HttpUtils util = new HttpUtils(ZhaoShangTipActivity.this, uHandler);
                    util.hecanzhaoshang(map);
                } else {
                    Toast.makeText(ZhaoShangTipActivity.this, "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    public Handler uHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 108:// 提交招商信息
                    try {
                        JSONObject jb = new JSONObject(msg.obj.toString());
                        // getInt throws JSONException when rs is missing or not numeric; it is
                        // caught below and the screen stays open.
                        int rs = jb.getInt("rs");
                        // Any rs other than 0 is ignored without a message.
                        if (rs == 0) {
                            Toast.makeText(ZhaoShangTipActivity.this, "提交招商信息成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}

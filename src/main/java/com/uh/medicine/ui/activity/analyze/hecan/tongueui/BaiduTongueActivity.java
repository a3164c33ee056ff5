/*
 * Adds a tongue check in front of the normal upload path of WangTongueActivity. Submit first sends
 * the photo, with a token from HecanProcessUtil, for recognition, and the parent's submit branch
 * runs only when the reply holds a non-empty results array. The parent then uploads the photo to
 * OSS and, from its OSS success case, calls the overridden submitTongue. That override sends the
 * patient number and OSS key to a different analysis call, whose reply arrives on hecan_handler. A
 * successful reply is saved through HecanProcessUtil before the screen finishes with result 102.
 */
package com.uh.medicine.ui.activity.analyze.hecan.tongueui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtaro.okhttp.data._impl.TcmHttpDataImpl;
import com.evtaro.okhttp.utils.TcmTogueUrl;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.Tip.TongueTipActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.ui.activity.analyze.uinew.tongueui.WangTongueActivity;
import com.uh.medicine.utils.hecan.HttpUtils;
import com.uh.medicine.utils.hecan.IHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 合参舌诊：拍照同望诊（WangTongueActivity），上传前先由舌象云（EasyDL 舌象分割）确认照片中有舌头，
 * 上传后交合参服务器分析并保存结果
 */
public class BaiduTongueActivity extends WangTongueActivity {
    private HecanProcessUtil hecanProcessUtil;
    /**
     * After baidu_retry it holds the last error's code and message, so the tip can show them.
     */
    private EazyDLErrorUtil eazyDLErrorUtil = new EazyDLErrorUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hecanProcessUtil = new HecanProcessUtil(this);
    }

    @Override
    public void onClick(View v) {
        // Without a photo the parent handles submit and shows its own prompt.
        if (v.getId() == R.id.tv_tongue_submit && photo_path != null) {
            tv_tip.setText("正在识别舌象...");
            new TcmHttpDataImpl(this, hecan_handler).sendTonguePic(hecanProcessUtil.get_baidutoken(), photo_path);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void submitTongue() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("patno", patno);
        map.put("tongue_oss_path", photo_key);
        new HttpUtils(this, hecan_handler).analyzetongue(map);
    }

    private Handler hecan_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case TcmTogueUrl.POST_TONGUEPIC:
                        // An error reply shows its code and message and waits for another tap. An
                        // empty results array opens the tongue tip screen. Otherwise the parent's
                        // submit branch runs, which uploads the photo.
                        if (eazyDLErrorUtil.baidu_retry(msg.obj.toString())) {
                            tv_tip.setText("舌象识别失败（" + eazyDLErrorUtil.error_code + "）：" + eazyDLErrorUtil.error_msg + "，请重试");
                        } else if (new JSONObject(msg.obj.toString()).getJSONArray("results").length() == 0) {
                            tv_tip.setText("照片中没有找到舌头，请重新拍照");
                            startActivity(new Intent(BaiduTongueActivity.this, TongueTipActivity.class));
                        } else {
                            // The call goes to WangTongueActivity.onClick directly, skipping this
                            // class's override, so the recognition request is not sent a second
                            // time.
                            BaiduTongueActivity.super.onClick(findViewById(R.id.tv_tongue_submit));
                        }
                        break;
                    case IHttpUtils.AnalyzeTongue_HAND:
                        // Here rs is read as an int, while the parent reads it as a string. A
                        // reply that is not JSON, or has no rs, throws and is only logged.
                        if (new JSONObject(msg.obj.toString()).getInt("rs") == 0) {
                            hecanProcessUtil.save_tongue_result(msg.obj.toString());
                            setResult(102, new Intent());
                            finish();
                        } else {
                            tv_tip.setText("舌象分析失败，请重新拍照");
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}

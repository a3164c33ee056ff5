/*
 * Reuses the base voice sampling activity and overrides two of its hooks. It supplies
 * VoiceAnalyzeChartActivity as the chart screen and sends the analysis map through HttpUtils, with
 * hecan_handler receiving the reply. A reply with rs 0 records the voice result through
 * HecanProcessUtil and finishes with result 104. Any other rs keeps the screen open with a retry
 * tip.
 */
package com.uh.medicine.ui.activity.analyze.hecan.voiceui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.utils.hecan.HttpUtils;
import com.uh.medicine.utils.hecan.IHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 合参声诊：录音、校验与上传同闻诊（uinew 的 VoiceNewSampleActivity），五音由合参的 VoiceAnalyzeChartActivity 分析，
 * 结果交合参服务器分析并记下声诊已完成
 */
public class VoiceNewSampleActivity extends com.uh.medicine.ui.activity.analyze.uinew.voiceui.VoiceNewSampleActivity {

    @Override
    protected Class<?> chartActivity() {
        return VoiceAnalyzeChartActivity.class;
    }

    @Override
    protected void send(Map<String, String> map) {
        new HttpUtils(this, hecan_handler).analyzevoice(map);
    }

    private Handler hecan_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only AnalyzeVoice messages are handled. A reply without rs is logged, and the screen
            // stays open.
            if (msg.what == IHttpUtils.AnalyzeVoice) {
                try {
                    if (new JSONObject(msg.obj.toString()).getInt("rs") == 0) {
                        new HecanProcessUtil(VoiceNewSampleActivity.this).save_voice_resutl();
                        setResult(104, new Intent());
                        finish();
                    } else {
                        tv_tip.setText("声诊分析失败，请重新录音");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}

/*
 * Requests the combined analysis for the current patno from HecanProcessUtil and waits for the
 * reply on handler. On a reply with rs 0, it shows the syndrome, score, pulse, tongue and two
 * lists of symptoms. It then stores the result object through HecanProcessUtil and only afterwards
 * enables the confirm button. Confirming returns result code 106 to the caller, while back closes
 * without setting a result.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.Ask3ListBean;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.utils.hecan.HttpUtils;
import com.uh.medicine.utils.hecan.IHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合参分析：按本次合参编号请求综合分析，显示证候、病状与舌脉，保存结果后返回合参主界面
 */
public class Ask3AnalyzeResultActivity extends Activity implements View.OnClickListener {
    private HecanProcessUtil hecanProcessUtil;
    private TextView tv_analyze_result;
    private View btn_analyze_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask3_analyze_result);
        hecanProcessUtil = new HecanProcessUtil(this);
        tv_analyze_result = (TextView) findViewById(R.id.tv_analyze_result);
        btn_analyze_ok = findViewById(R.id.btn_analyze_ok);
        btn_analyze_ok.setOnClickListener(this);
        // Kept disabled so the caller cannot receive 106 before a result has been saved.
        btn_analyze_ok.setEnabled(false);
        findViewById(R.id.tv_back).setOnClickListener(this);
        tv_analyze_result.setText("正在综合分析...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("patno", hecanProcessUtil.get_patno());
        new HttpUtils(this, handler).Ask3AnalyzeResult(map);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == IHttpUtils.Ask3AnalyzeResult) {
                try {
                    JSONObject reply = new JSONObject(msg.obj.toString());
                    // Any nonzero rs leaves the button disabled and nothing saved.
                    if (reply.getInt("rs") != 0) {
                        tv_analyze_result.setText("没有本次合参的问诊结果，请先完成问诊");
                        return;
                    }
                    JSONObject result = reply.getJSONObject("result");
                    tv_analyze_result.setText("证候：" + result.getString("hecanresult") + "\n符合度：" + result.getString("score")
                            + "%\n脉象：" + result.getString("pulseresult") + "\n舌象：" + result.getString("tongueresult")
                            + "\n现行病状：" + names(result.getString("ask3_bing")) + "\n潜在病状：" + names(result.getString("ask3_qian")));
                    hecanProcessUtil.save_analyze_resutl(result.toString());
                    btn_analyze_ok.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Parses a JSON array string into Ask3ListBean items and joins their zhengzhuang values with
     * 、. For example, [{"zhengzhuang":"A"},{"zhengzhuang":"B"}] gives A、B, and an empty array
     * gives no names.
     */
    private static String names(String ask3_list) {
        List<Ask3ListBean> list = new Gson().fromJson(ask3_list, new TypeToken<List<Ask3ListBean>>() {
        }.getType());
        StringBuilder text = new StringBuilder();
        for (Ask3ListBean bean : list) {
            // The separator is added only once text is nonempty, so there is never a leading 、.
            text.append(text.length() == 0 ? "" : "、").append(bean.zhengzhuang);
        }
        return text.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_analyze_ok:
                setResult(106, new Intent());
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}

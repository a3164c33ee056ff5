/*
 * Splash screen that requests the launch advert with the saved session token and then opens
 * LoginActivity with adv_type, url and news_id. Two messages race on uHandler: what 117 carries
 * the advert reply, and GO_LOGIN fires after WAIT_ADV_MILLIS. The started flag lets only the first
 * of them open the login screen.
 */
package com.uh.medicine.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.uh.medicine.R;
import com.uh.medicine.utils.improve.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页：取启动广告，把广告类型交给登录页
 */
public class SplashAdvActivity extends Activity {
    private static final int GO_LOGIN = 1;
    /**
     * 3000 ms: how long the splash waits for the advert reply before going on without one.
     */
    private static final long WAIT_ADV_MILLIS = 3000;
    private boolean started = false;

    private Handler uHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 117:// 启动广告
                    // These defaults remain on a JSON error or a non-zero rs, so the login screen
                    // still opens, with adv_type "0".
                    String adv_type = "0", url = "", news_id = "";
                    try {
                        JSONObject obj = new JSONObject((String) msg.obj);
                        if (obj.getInt("rs") == 0) {
                            JSONObject result = obj.getJSONObject("result");
                            adv_type = result.optString("adv_type", "0");
                            url = result.optString("url");
                            news_id = result.optString("news_id");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    goLogin(adv_type, url, news_id);
                    break;
                case GO_LOGIN:// 等不到广告
                    goLogin("0", "", "");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_adv);

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        // An empty token is sent when no login has been saved yet.
        new HttpUtils(this, uHandler).getSplashadv(sp.getString("ss", ""));
        // Lets a slow or lost reply still lead to the login screen after three seconds.
        uHandler.sendEmptyMessageDelayed(GO_LOGIN, WAIT_ADV_MILLIS);
    }

    private void goLogin(String adv_type, String url, String news_id) {
        // Whichever of the reply and the timeout arrives second finds started already true and
        // returns, so LoginActivity is started once.
        if (started) {
            return;
        }
        started = true;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("adv_type", adv_type);
        intent.putExtra("url", url);
        intent.putExtra("news_id", news_id);
        startActivity(intent);
        finish();
    }
}

/*
 * Shows one tea-drink shop's name and description fetched for the "shop" extra, with a button that
 * opens the shop's web page. onCreate builds the URL and starts a HecanOssJsonThread with
 * handler_result. The handler parses the response text with Gson into daichayin_shop_data and
 * writes its name and content into the two text views. The button reads the url of that same
 * parsed record, so it relies on the response having arrived first.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.result.Daichayin_Shop;
import com.uh.medicine.ui.activity.analyze.hecan.shop.ShopwebActivity;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanOssJsonThread;
import com.uh.medicine.widget.ttftextview.TtfTextView;

public class ChayinTipActivity extends Activity {
    private TtfTextView ttf_tv_hecan_tiaoyang_daichayin;
    private TtfTextView tv_content;
    Daichayin_Shop daichayin_shop_data;
    private String oss_base_path = "https://assets.example/tcm/daichayin/json/";
    Handler handler_result = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Gson fills Daichayin_Shop from the JSON by field name; name, content and url are
            // read later from this object.
            daichayin_shop_data = new Gson().fromJson(msg.obj.toString(), Daichayin_Shop.class);
            update_chayin_UI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        bundle.getString("chayin_name");
        String shop = bundle.getString("shop");
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_tip_chayin);
        ttf_tv_hecan_tiaoyang_daichayin = (TtfTextView) findViewById(R.id.ttf_tv_hecan_tiaoyang_daichayin);
        tv_content = (TtfTextView) findViewById(R.id.tv_content);
        Button scanButton = (Button) findViewById(R.id.btn_tongue_tip_ok);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intenthecan = new Intent(ChayinTipActivity.this, ShopwebActivity.class);
                // Sent under "url_para", the same key ChayinListActivity uses when it opens
                // ShopwebActivity.
                Intenthecan.putExtra("url_para", daichayin_shop_data.url);
                startActivity(Intenthecan);
            }
        });

        getdaichayin(oss_base_path + shop + ".txt");
    }

    private void update_chayin_UI() {
        ttf_tv_hecan_tiaoyang_daichayin.setText(daichayin_shop_data.name);
        tv_content.setText(daichayin_shop_data.content);
    }

    public void getdaichayin(String url) {
        HecanOssJsonThread ossJsonThread = new HecanOssJsonThread(this, url, handler_result);
        ossJsonThread.start();
    }
}

/*
 * Privacy policy page: it reads privacy_tcm.txt from assets, shows the text under a fixed title,
 * and closes when the back view is tapped.
 */
package com.uh.medicine.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.ui.slidmenu.ZhuXiaoActivity;

import java.io.IOException;

/**
 * 隐私政策：正文取自 assets 中的 privacy_tcm.txt
 */
public class YinsiContentActivity extends Activity {
    private String privacyFileName = "privacy_tcm.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi_content);
        ((TextView) findViewById(R.id.tv_title)).setText("隐私政策");
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        try {
            // The text returned for the opened asset stream is shown; if opening fails, the
            // IOException is only logged and the content view keeps its layout text.
            tv_content.setText(ZhuXiaoActivity.getString(getAssets().open(privacyFileName)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

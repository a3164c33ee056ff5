/*
 * Shows the link passed in the url_para extra in a full-screen WebView, where the back key steps
 * through page history first and the back button in the layout closes the screen at once.
 */
package com.uh.medicine.ui.activity.analyze.hecan.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uh.medicine.R;

/**
 * 网店页面：打开 url_para 给的购买链接
 */
public class ShopwebActivity extends Activity {
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopweb);
        web = (WebView) findViewById(R.id.web_shop);
        web.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, followed links load inside this WebView instead of being
        // handed to an external browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url_para"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When there is no page history left, the default back handling finishes the activity.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

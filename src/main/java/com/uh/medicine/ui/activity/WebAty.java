/*
 * Full-screen web page with a back button and a title bar that follows the page title.
 */
package com.uh.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.uh.medicine.R;

/**
 * 网页：打开 extra "url" 指定的页面（启动广告、文章），标题取网页标题
 */
public class WebAty extends Activity {
    protected WebView web;
    protected TextView tv_title;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_aty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web = (WebView) findViewById(R.id.web_aty_web);
        // Scripts are enabled for every page this view loads.
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView rather than handing them
        // to an external browser.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again on each navigation, so the title keeps up with the current page.
                tv_title.setText(title);
            }
        });
        // A missing extra passes null to loadUrl.
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through page history and closes the activity only when no earlier page
        // exists.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

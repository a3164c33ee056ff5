/*
 * Shows a face or tongue help page in a WebView. The title comes from the "crop_type" extra and
 * the page from the "url" extra. A progress dialog opens at start and is closed by a delayed
 * handler message, not by page-load events. The back key steps through the WebView's history
 * before leaving the screen.
 */
package com.uh.medicine.ui.activity.analyze.face;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.utils.NetworkUtils;

public class FaceHelpActivity extends Activity {
	private WebView webTest;
	private String url;
	private String crop_type = "";
	private ProgressDialog dialog;
	/**
	 * Created on the main thread, so message 1 dismisses the dialog on the UI thread; no other
	 * message value does anything here.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dialog.dismiss();
			}
		}
	};
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_web_layout);
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		dialog.show();
		
		TextView tv_title = (TextView) findViewById(R.id.title_bar_text);
		// The crop_type extra must be present; any value other than "face" or "tongue" leaves the
		// layout's default title in place.
		crop_type = getIntent().getExtras().getString("crop_type");
		if (crop_type.equals("face")) {
			tv_title.setText("面诊使用说明");
		} else if(crop_type.equals("tongue")) {
			tv_title.setText("舌诊使用说明");
		}
		
		webTest = (WebView) findViewById(R.id.web_test);
		webTest.getSettings().setJavaScriptEnabled(true);
		url = getIntent().getStringExtra("url");
		// 让webview既能访问http也能访问https中的图片资源
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webTest.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
		// Allows network images so that pictures referenced by the help page are fetched.
		webTest.getSettings().setBlockNetworkImage(false);
		// When the url extra is absent or empty, a fixed default page loads and the network check
		// below is skipped.
		if (url == null || url.equals("")) {
			webTest.loadUrl("http://www.baidu.com");
		} else {
			// When offline, only a short toast is shown and the method returns here, so the steps
			// after this block are not reached.
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(this, "网络连接错误！请检查网络连接是否正常！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				webTest.loadUrl(url);
			}
		}
		// Closes the loading dialog 3000 ms after setup, whether or not the page has finished
		// loading.
		handler.sendEmptyMessageDelayed(1,3000);
		webTest.setWebViewClient(new MyWebViewClient());
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public class MyWebViewClient extends WebViewClient {

		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's own history; only when there is none does the default
		// handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webTest.canGoBack()) {
			webTest.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}

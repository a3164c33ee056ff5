/*
 * Shows a shop site in a WebView and signs in by loading a login URL built from the stored shop
 * base URL plus the stored account and password. A progress dialog appears while the view is
 * created and is dismissed by MyWebViewClient when a page finishes. That client routes every link:
 * tel links open the dialer, mailto links are dropped, the login path gets the credentials
 * appended, and anything else loads in the same WebView. The back key steps back through WebView
 * history first.
 */
package com.uh.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.utils.NetworkUtils;

@SuppressLint("NewApi")
public class ShoppingFragment extends Fragment {

	private WebView web;
	private SharedPreferences sp;
	private ProgressDialog mDialog;

	public ShoppingFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		TextView title = (TextView) getActivity().findViewById(R.id.title_bar_text);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopping_layout, container, false);
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("正在加载...");
		mDialog.show();
		web = (WebView) view.findViewById(R.id.shop_web);
		web.getSettings().setJavaScriptEnabled(true);
		// Without a network the method returns null, so the fragment has no view and nothing is
		// loaded.
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络连接错误！请检查网络是否正常！", Toast.LENGTH_LONG).show();
			view = null;
		} else {
			sp = getActivity().getSharedPreferences("user",
					Context.MODE_PRIVATE);
			String userName = sp.getString("account", "");
			String userPassword = sp.getString("pwd", "");
			String shopBaseUrl = sp.getString("shopbaseurl", "");
			// Uri.encode escapes characters such as & and =, so the account or password cannot
			// break the query string.
			String shopurl = shopBaseUrl + "User/Login2?user_name="
					+ Uri.encode(userName) + "&password=" + Uri.encode(userPassword);
			web.loadUrl(shopurl);
			web.setWebViewClient(new MyWebViewClient());
			web.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean handled = false;
					// Only the key-down of back is handled, so one press goes back one page; with
					// no history false is returned and the back press passes on.
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_BACK
							&& web.canGoBack()) {
						web.goBack();
						handled = true;
					}
					return handled;
				}
			});
		}
		return view;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			System.out.println("url====" + url);
			// Each test looks for its pattern anywhere in the URL, and the first match wins; 0
			// means no pattern matched.
			int url_case = 0;
			if (url.contains("tel:")) {
				url_case = 1;
			} else if (url.contains("Mailto:") || url.contains("mailto:")) {
				url_case = 2;
			} else if(url.contains("/mobile/User/Login2")){
				url_case=4;
			} else if(url.contains("AddFriend:") || url.contains("addfriend:")){
				url_case=5;
			}
			switch (url_case) {
				case 1:
					//打电话
					Uri uri_tel = Uri.parse(url);
					Intent it_tel = new Intent(Intent.ACTION_DIAL, uri_tel);
					startActivity(it_tel);
					break;

				case 2:
					// Mailto links are neither loaded nor handed to another app, because the
					// method still returns true.
					break;

				case 4:
					//登录商务平台
					sp = getActivity().getSharedPreferences("user",
							Context.MODE_PRIVATE);
					String userName = sp.getString("account", "");
					String userPassword = sp.getString("pwd", "");
					// The query is appended to the URL exactly as received, e.g.
					// ".../mobile/User/Login2" becomes
					// ".../mobile/User/Login2?user_name=...&password=...".
					String shopurl = url
							+"?user_name="+Uri.encode(userName)
							+"&password="+Uri.encode(userPassword);
					view.loadUrl(shopurl);
					break;

				// With no break, AddFriend links fall through to default and load in this WebView.
				case 5:


				default:
					view.loadUrl(url);
			}
			// Always true, so the WebView never loads a URL by itself; each case above decides
			// whether and what to load.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page; after the first one the dialog is already dismissed.
			mDialog.dismiss();
		}

	}

}

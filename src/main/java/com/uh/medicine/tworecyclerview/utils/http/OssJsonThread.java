/*
 * Downloads a URL on a background thread and sends the fetched text to the given handler as a
 * message's obj; on failure no message is sent at all.
 */
package com.uh.medicine.tworecyclerview.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 获取oss json内容的线程
 */
public class OssJsonThread extends Thread {

	private Handler handler_result;
	private String url;
	private Context context;

	public OssJsonThread(Context context, String targetUrl, Handler result) {

		this.context = context;
		this.handler_result = result;
		this.url = targetUrl;
	}

	@Override
	public void run() {

		HttpJsonUtil.urlreadFile(url, new HttpJsonUtil.DownloadInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				Message m = new Message();
				m.obj = result;
				handler_result.sendMessage(m);
			}

			@Override
			public void onDownloadFailure() {
			}
		});

	}

}

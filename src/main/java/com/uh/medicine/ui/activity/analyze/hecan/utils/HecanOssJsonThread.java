/*
 * Runs one download of the given URL through HttpJsonUtil.urlreadFile and passes the returned text
 * to the supplied handler as msg.obj, so the handler can update the UI; a failed download sends no
 * message at all.
 */
package com.uh.medicine.ui.activity.analyze.hecan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.tworecyclerview.utils.http.HttpJsonUtil;

public class HecanOssJsonThread extends Thread {
    private Context context;
    private String url;
    private Handler handler_result;

    public HecanOssJsonThread(Context Act_context, String oss_url, Handler handler_r) {
        context = Act_context;
        handler_result = handler_r;
        url = oss_url;
    }

    @Override
    public void run() {
        HttpJsonUtil.urlreadFile(url, new HttpJsonUtil.DownloadInterface() {
            @Override
            public void onDownloadSuccess(String result) {
                // 在子线程不能更新UI，需要通知主线程更新UI
                // 发消息通知主线程更新UI
                Message msg = new Message();
                // The message keeps the default what of 0, so the downloaded text travels only in
                // obj.
                msg.obj = result;
                handler_result.sendMessage(msg);
            }

            @Override
            public void onDownloadFailure() {

            }
        });

    }
}

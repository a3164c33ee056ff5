/*
 * Downloads text from a URL on its own thread and passes the body to a Handler. The message
 * carries the caller's msg_type as what, the body as obj, and in arg1 a code that tells the
 * receiver which kind of content arrived.
 */
package com.uh.medicine.ui.activity.analyze.uinew.reportui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.tworecyclerview.utils.http.HttpJsonUtil;

/**
 * @Description: 向oss请求json 问诊xml
 */
public class OssJsonThread extends Thread {

    private Context context;
    private String url;
    private Handler handler_result;
    private int msg_type=0;

    public OssJsonThread(Context context, String url,Handler handler_result,int msg_type) {
        this.context = context;
        this.handler_result = handler_result;
        this.url = url;
        this.msg_type=msg_type;
    }

    @Override
    public void run() {
        HttpJsonUtil.urlreadFile(url, new HttpJsonUtil.DownloadInterface() {
            @Override
            public void onDownloadSuccess(String oss_json) {
                Message msg = new Message();
                msg.what = msg_type;
                // arg1 is 2 when the body contains either marker key, so a body containing
                // shuxing_type gives 2. Any other body, including an empty one, gives 1.
                if (oss_json.contains("shuxing_type")||oss_json.contains("pusle_type")){
                    msg.arg1 = 2;
                    msg.obj =oss_json;
                }else{
                    msg.arg1 = 1;
                    msg.obj =oss_json;
                }
                handler_result.sendMessage(msg);
            }

            @Override
            public void onDownloadFailure() {
            }
        });
    }

}

/*
 * Sends hecan analysis requests as asynchronous form POSTs through OkHttp and hands successful
 * response bodies back through an Android Handler. Each public analyze or hecan method copies the
 * fields it needs from the caller's map, then calls send2Web with a request code and URL from
 * IHttpUtils. send2Web passes the stored Context to post2, which enqueues the call. On a
 * successful HTTP status, TcmCallback posts the body string to the Handler with the request code
 * as msg.what. Results only arrive when the two-argument constructor supplied that Handler, and
 * failures are logged but never reported to the Handler.
 */
package com.uh.medicine.utils.hecan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.uh.medicine.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http network Utils
 */
public class HttpUtils implements IHttpUtils {

    private static HttpUtils instance;
    private OkHttpClient client;
    private Context context;
    private Handler uHandler;
    private String result = null;

    public HttpUtils() {
        client = new OkHttpClient();
    }

    public HttpUtils(Context ctx, Handler h) {
        context = ctx;
        uHandler = h;
        client = new OkHttpClient();

    }

    /**
     * Lazily creates one shared instance using the no-argument constructor, so it has no Context
     * or Handler.
     */
    public static HttpUtils get() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    // Callback
    private class TcmCallback implements Callback {
        /**
         * Holds the request code that is copied into msg.what, so the Handler can tell, for
         * example, a pulse reply (101) from a tongue reply (102).
         */
        private int request_method = -1;

        public TcmCallback(int m) {
            request_method = m;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.e("onFailure", e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx status is only logged, so a screen waiting for that request code gets no
            // message.
            if (response.isSuccessful()) {
                // string() reads the whole body at once; this runs on OkHttp's background thread.
                String response_body = response.body().string();
                LogUtils.i("onResponsebody=" + response_body);
                Message msg = new Message();
                msg.obj = response_body;
                msg.what = request_method;
                // The Handler delivers the message on its own Looper's thread, which lets callers
                // update UI from the body.
                uHandler.sendMessage(msg);
            } else {
                LogUtils.e("onResponse fail status=" + response.code());
            }
        }
    }

    public void post2(Context ctx, String url, Map<String, String> params, int method) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null or empty params still send a POST, just with an empty form body.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        // With a Context the request is tagged with it, so calls can later be matched by that tag;
        // without one it goes untagged.
        if (ctx==null){
            request = new Request.Builder().url(url).post(builder.build()).build();
        }else {
            request = new Request.Builder().url(url).post(builder.build()).tag(ctx).build();
        }
        // enqueue returns at once, so the outcome only shows up later, in TcmCallback.
        client.newCall(request).enqueue(new TcmCallback(method));
    }

    @Override
    public void send2Web(int method, String url, Map<String, String> params) {
        // Always uses the Context given to the constructor, which is null for the get() instance.
        post2(context, url, params, method);
    }

    @Override
    public void analyzepusle(Map<String, String> list) {
        // Only these three keys are sent; any other entries in the caller's map are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        params.put("left_pusle_data_file", list.get("left_pusle_data_file"));
        params.put("right_pusle_data_file", list.get("right_pusle_data_file"));
        send2Web(AnalyzePusle_HAND, AnalyzePusle_HAND_DATA, params);
    }

    @Override
    public void analyzepuslefu(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        params.put("left_pusle_data_file", list.get("left_pusle_data_file"));
        params.put("right_pusle_data_file", list.get("right_pusle_data_file"));
        // Sends the same three fields as analyzepusle but to the separate PusleFu base, with code
        // 110.
        send2Web(AnalyzePusleFu_HAND, AnalyzePusleFu_HAND_DATA, params);
    }
    @Override
    public void analyzetongue(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        params.put("tongue_oss_path", list.get("tongue_oss_path"));
        send2Web(AnalyzeTongue_HAND, AnalyzeTongue_HAND_DATA, params);
    }

    @Override
    public void analyzeask2(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        params.put("ask2result", list.get("ask2result"));
        send2Web(AnalyzeASK2, AnalyzeASK2_DATA, params);
    }
    @Override
    public void analyzevoice(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        params.put("voicedata", list.get("voicedata"));
        send2Web(AnalyzeVoice, AnalyzeVoice_DATA, params);
    }
    @Override
    public void analyzeresult(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        params.put("hecanresult", list.get("hecanresult"));
        send2Web(AnalyzeResult, AnalyzeResult_DATA, params);
    }

    @Override
    public void hecanresult(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        send2Web(HecanResult, HecanResult_DATA, params);
    }

    @Override
    public void hecanpatnonew(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("archivesno", list.get("archivesno"));
        send2Web(HecanPatnoNew, HecanPatnoNew_DATA, params);
    }

    @Override
    public void hecanzhaoshang(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("ss", list.get("ss"));
        params.put("phone", list.get("phone"));
        params.put("weixin", list.get("weixin"));
        params.put("xiangmu", list.get("xiangmu"));
        params.put("content", list.get("content"));
        // This one posts to the report server's zhaoshang.php rather than the hecan API.
        send2Web(Zhaoshang, Zhaoshang_DATA, params);
    }

    @Override
    public void hecanhistory(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("archivesno", list.get("archivesno"));
        params.put("select_month", list.get("select_month"));
        // Goes to the PHP hecan list script, sending the archive number and selected month.
        send2Web(History, History_DATA, params);
    }

    @Override
    public void Ask3AnalyzeResult(Map<String, String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("patno", list.get("patno"));
        send2Web(Ask3AnalyzeResult, Ask3AnalyzeResult_DATA, params);
    }
}

/*
 * Sends form-encoded POST requests for archive and account operations and reports each outcome to
 * the handler given at construction. Each sub* method copies selected keys from its input map into
 * a new map and calls send2Web, which passes the stored context, the operation code and its URL to
 * post2. post2 builds the form body, tags the request with the context when one is given, and
 * enqueues it with a TcmCallback. On a 2xx reply the body becomes a Message whose what is the
 * operation code; otherwise an empty NOT_NET_WORK message is sent.
 */
package com.uh.medicine.utils.archive;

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
 * 与服务器交互的集合类
 */
public class HttpArchivesUtils implements IHttpArchivesUtils {
    /**
     * Created by get() with the no-arg constructor, so that shared object has no context or
     * handler set.
     */
    private static HttpArchivesUtils instance;
    private String result = null;
    private Context context;
    /**
     * Receives every outcome message; callbacks send to it from whichever thread runs them.
     */
    private Handler uHandler;
    private OkHttpClient client;

    public HttpArchivesUtils() {
        client = new OkHttpClient();
    }

    public HttpArchivesUtils(Context context, Handler uHandler) {
        this.context = context;
        this.uHandler = uHandler;
        client = new OkHttpClient();
    }

    /**
     * Returns the shared object, creating it on the first call.
     */
    public static HttpArchivesUtils get() {
        if (instance == null) {
            instance = new HttpArchivesUtils();
        }
        return instance;
    }

    /***
     * 异步提交表单，结果通过uHandler发送
     *
     * @param Url           url
     * @param requestmethod
     *            请求方法
     * @param params
     *            参数
     */
    public void post2(Context context, String Url, Map<String, String> params, final int requestmethod) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map gives an empty form body, and the request is still sent.
        if (params != null && params.size() > 0) {

            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        //tag:当网络请求不需要的时候，根据tag取消网络请求
        if (context == null) {
            request = new Request.Builder()
                    .url(Url)
                    .post(builder.build())
                    .build();
        } else {
            request = new Request.Builder()
                    .url(Url)
                    .post(builder.build())
                    .tag(context)
                    .build();
        }
        Call call = client.newCall(request);
        // new Handler() binds to the calling thread's Looper, so post2 must be called on a thread
        // that has one. enqueue returns at once, and the callback later runs on an OkHttp thread.
        call.enqueue(new TcmCallback(new Handler(), requestmethod));

    }

    @Override
    public void send2Web(int requestmethod, String url, Map<String, String> mapParams) {
        post2(context, url, mapParams, requestmethod);
    }

    @Override
    public void subRecoverArchives(Map<String, String> data) {
//ss,list
        Map<String, String> mapParams = new HashMap<>();
        // Map.get returns null for a key missing from data, and that null is put as is.
        mapParams.put("ss", data.get("ss"));
        mapParams.put("list", data.get("list"));
        send2Web(RECOVERARCHIVE, RECOVERARCHIVE_URL, mapParams);

    }

    @Override
    public void subDelArchives(Map<String, String> data) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("ss", data.get("ss"));
        mapParams.put("list", data.get("list"));
        send2Web(DELARCHIVE, DELARCHIVE_URL, mapParams);

    }

    @Override
    public void subCheckAccount(Map<String, String> data) {
        Map<String, String> mapParams = new HashMap<>();
        // Unlike the archive calls, this sends only the account, not ss or list.
        mapParams.put("account", data.get("account"));
        send2Web(CHECK_ACCOUNT, CHECK_ACCOUNT_URL, mapParams);
    }

    @Override
    public void subBindArchives(Map<String, String> data) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("ss", data.get("ss"));
        mapParams.put("list", data.get("list"));
        // Binding sends the same ss and list as delete and recover, plus the account to bind to.
        mapParams.put("bind_account", data.get("bind_account"));
        send2Web(BIND_ARCHIVES, BIND_ARCHIVES_URL, mapParams);
    }

    /**
     * Keeps the operation code so the receiver can tell replies apart; for example, a delete reply
     * arrives with what set to DELARCHIVE.
     */
    private class TcmCallback implements Callback {
        private Handler mHandler;
        private int request_method;

        public TcmCallback(Handler handler, final int requestmethod) {
            this.mHandler = handler;
            this.request_method = requestmethod;
        }

        @Override
        public void onFailure(final Call call, final IOException e) {
            LogUtils.e("onFailure", e);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the code is sent; the exception is only logged above.
                    uHandler.sendEmptyMessage(NOT_NET_WORK);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // isSuccessful is true for status codes 200 to 299.
            if (response.isSuccessful()) {
                String response_body = response.body().string(); // body can only be read once
                LogUtils.i("onResponse" + "body=" + response_body);
                Message msg = new Message();
                msg.obj = response_body;
                msg.what = request_method;
                // Sent straight from the OkHttp thread; the handler delivers it on its own
                // Looper's thread.
                uHandler.sendMessage(msg);
            } else {
                // A non-2xx status is reported with the same NOT_NET_WORK code as a failed
                // connection, so the receiver cannot tell the two apart.
                LogUtils.e("onResponse" + " fail status=" + response.code());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uHandler.sendEmptyMessage(NOT_NET_WORK);
                    }
                });
            }
        }
    }
}

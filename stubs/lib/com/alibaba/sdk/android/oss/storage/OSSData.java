/*
 * Stand-in for the Aliyun OSS 1.x SDK's OSSData (see OSSBucket): uploads a byte array under a key in the background
 * with an HTTP PUT to the object store, then calls the SaveCallback.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads the data with a plain HTTP PUT to the fixed host plus the key, on a new thread. Unlike
 * the SDK, it does not put the object into the bucket named by OSSBucket.
 */
public class OSSData {
    protected final OSSBucket bucket;
    protected final String key;
    protected byte[] data;
    protected String type;

    public OSSData(OSSBucket bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public void setData(byte[] data, String type) {
        this.data = data;
        this.type = type;
    }

    public void enableUploadCheckMd5sum() {
    }

    protected byte[] bytes() throws Exception {
        return data;
    }

    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] body = bytes();
                    HttpURLConnection conn = (HttpURLConnection) new URL(OSSBucket.HOST + key).openConnection();
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", type);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                    int code = conn.getResponseCode();
                    conn.disconnect();
                    if (code / 100 == 2) {
                        // Progress is reported only once, after the upload succeeds, whereas the
                        // SDK reports it as the bytes are sent.
                        callback.onProgress(key, body.length, body.length);
                        callback.onSuccess(key);
                    } else {
                        callback.onFailure(key, new OSSException("upload failed: HTTP " + code));
                    }
                } catch (Exception e) {
                    callback.onFailure(key, new OSSException(e.toString()));
                }
            }
        }).start();
    }
}

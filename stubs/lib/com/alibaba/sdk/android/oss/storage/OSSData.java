/* Stand-in for the old Aliyun OSS SDK 1.x OSSData: uploads bytes as one object (see OSSBucket). */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSData {
    final OSSBucket bucket;
    final String objectKey;
    private byte[] data;
    String contentType = "application/octet-stream";

    public OSSData(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setData(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }

    public void enableUploadCheckMd5sum() {
    }

    public void uploadInBackground(final SaveCallback callback) {
        new Thread() {
            @Override
            public void run() {
                upload(callback);
            }
        }.start();
    }

    InputStream open() throws IOException {
        return new ByteArrayInputStream(data);
    }

    void upload(SaveCallback callback) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(OSSBucket.HOST + bucket.name + "/" + objectKey).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            int sent = 0;
            try (InputStream in = open(); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                }
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code != 200) {
                callback.onFailure(objectKey, new OSSException("HTTP " + code));
                return;
            }
            callback.onProgress(objectKey, sent, sent);
            callback.onSuccess(objectKey);
        } catch (IOException e) {
            callback.onFailure(objectKey, new OSSException(e.toString()));
        }
    }
}

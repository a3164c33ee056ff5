/*
 * Uploads a local file to OSS in the background and reports the outcome to the caller's Handler as
 * one empty message. asyncPutFile creates an OSSFile in the shared bucket and attaches the local
 * path, then starts the upload. The SDK callback turns the upload's end into one of the two result
 * codes. A missing local file is reported with the failure code before any upload starts.
 */
package com.alibaba.sdk.android.oss.app;

import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.FileNotFoundException;

/**
 * 检测结果文件上传OSS
 * 上传成功发送604，失败发送605
 */
public class TcmOssService {
    public static final String BUCKET_NAME = "sytcm";
    public static final int SEND_OSS_SUCCESS = 604;
    public static final int SEND_OSS_FAIL = 605;

    /**
     * One bucket object is reused by every upload from this instance.
     */
    private OSSBucket bucket = new OSSBucket(BUCKET_NAME);

    public void asyncPutFile(String objectKey, String localPath, final Handler handler) {
        OSSFile file = new OSSFile(bucket, objectKey);
        try {
            // The content type is fixed to generic binary, whatever the file holds.
            file.setUploadFilePath(localPath, "application/octet-stream");
        } catch (FileNotFoundException e) {
            Log.e("TcmOssService", "no file " + localPath);
            // Returning here keeps uploadInBackground from running without a source path, and the
            // Handler still gets exactly one result.
            handler.sendEmptyMessage(SEND_OSS_FAIL);
            return;
        }
        file.uploadInBackground(new SaveCallback() {
            // Progress is ignored, so only the final outcome reaches the Handler.
            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                Log.w("TcmOssService", ossException);
                handler.sendEmptyMessage(SEND_OSS_FAIL);
            }

            @Override
            public void onSuccess(String objectKey) {
                handler.sendEmptyMessage(SEND_OSS_SUCCESS);
            }
        });
    }
}

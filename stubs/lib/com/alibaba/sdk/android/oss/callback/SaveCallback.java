/* Stand-in for the old Aliyun OSS SDK 1.x SaveCallback: how an upload ends (called on the upload's thread). */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {
    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);

    void onSuccess(String objectKey);
}

/*
 * Stand-in for the Aliyun OSS 1.x SDK's upload callback (see storage.OSSBucket).
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {
    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);

    void onSuccess(String objectKey);
}

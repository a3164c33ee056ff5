/*
 * Stand-in for the Aliyun OSS 1.x SDK's upload error (see storage.OSSBucket).
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }
}

/* Stand-in for the old Aliyun OSS SDK 1.x OSSException: why an upload failed. */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }
}

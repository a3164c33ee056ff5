/*
 * Stand-in for the old Aliyun OSS Android SDK 1.x (never on Maven Central): a bucket is a name under the object
 * store's host. Uploads go for real, as HTTP PUTs to https://oss.example/<bucket>/<key> (the stand-in server keeps
 * them in its file store and serves them back at the same URL).
 */
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    public static final String HOST = "https://oss.example/";
    final String name;

    public OSSBucket(String name) {
        this.name = name;
    }
}

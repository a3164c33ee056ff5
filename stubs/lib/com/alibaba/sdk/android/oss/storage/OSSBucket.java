/*
 * Stand-in for the old Aliyun OSS 1.x Android SDK (not on Maven Central; 2.x has another API): only the members the
 * app calls. A bucket is just its name; objects are uploaded to the object store host the app reads them back from.
 */
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    /** The object store's public address (the app reads uploaded objects from https://oss.example/<key>). */
    static final String HOST = "https://oss.example/";

    private final String name;

    public OSSBucket(String name) {
        this.name = name;
    }

    public String getBucketName() {
        return name;
    }
}

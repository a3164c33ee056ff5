/* Stand-in for the old Aliyun OSS SDK 1.x OSSFile: uploads a local file as one object (see OSSBucket). */
package com.alibaba.sdk.android.oss.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OSSFile extends OSSData {
    private String path;

    public OSSFile(OSSBucket bucket, String objectKey) {
        super(bucket, objectKey);
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        this.path = path;
        this.contentType = contentType;
    }

    @Override
    InputStream open() throws IOException {
        return new FileInputStream(path);
    }
}

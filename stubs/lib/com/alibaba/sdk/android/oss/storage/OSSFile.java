/*
 * Stand-in for the Aliyun OSS 1.x SDK's OSSFile (see OSSBucket): uploads a local file under a key.
 */
package com.alibaba.sdk.android.oss.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

public class OSSFile extends OSSData {
    private File file;

    public OSSFile(OSSBucket bucket, String key) {
        super(bucket, key);
    }

    public void setUploadFilePath(String path, String type) throws FileNotFoundException {
        File f = new File(path);
        if (!f.isFile()) {
            throw new FileNotFoundException(path);
        }
        this.file = f;
        this.type = type;
    }

    @Override
    protected byte[] bytes() throws Exception {
        return Files.readAllBytes(file.toPath());
    }
}

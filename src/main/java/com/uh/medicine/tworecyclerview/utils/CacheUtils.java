/*
 * Builds a directory path under external storage, creating the directory when it is missing.
 */
package com.uh.medicine.tworecyclerview.utils;

import android.os.Environment;

import java.io.File;

public class CacheUtils {

    /**
     * 应用缓存目录（外部存储下），不存在时创建
     */
    public static String getMyCacheDir(String name) {
        // The name is added with no separator; for example, "img" gives the directory
        // tcmmedicineimg under the storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), "tcmmedicine" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }
}

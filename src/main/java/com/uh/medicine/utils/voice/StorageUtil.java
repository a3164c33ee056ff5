/*
 * Returns the path of the primary external storage directory from Environment.
 */
package com.uh.medicine.utils.voice;

import android.os.Environment;

/**
 * 存储路径
 */
public class StorageUtil {
    /** 内置存储卡路径 */
    public static String getInternalStorage() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}

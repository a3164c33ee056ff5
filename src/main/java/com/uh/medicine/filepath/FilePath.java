/*
 * Returns the external storage root when media is mounted, and otherwise the app's internal files
 * directory, so callers get a usable base either way.
 */
package com.uh.medicine.filepath;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 数据文件根目录：有SD卡时为SD卡根目录，否则为应用私有目录
 */
public class FilePath {
    public static File getSDPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }
}

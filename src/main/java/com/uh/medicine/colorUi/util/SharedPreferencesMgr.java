/*
 * Opens the named preferences file in private mode and keeps it in a static field. init must run
 * before anything reads sPrefs.
 */
package com.uh.medicine.colorUi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ColorUi 主题设置的存储文件
 */
public class SharedPreferencesMgr {
    private static SharedPreferences sPrefs;

    public static void init(Context context, String fileName) {
        sPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}

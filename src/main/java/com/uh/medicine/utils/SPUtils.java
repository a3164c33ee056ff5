/*
 * Singleton over the "skin" preferences file: it reads the current skin name and night mode, and
 * writes night mode through a shared editor. init must run before getInstance, which returns null
 * until then. setNightMode only stages the change; nothing is saved until commitEditor runs.
 */
package com.uh.medicine.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 换肤设置：当前皮肤（"" 为官方红，见 ui/DataManager.SKIN_LIBS）和夜间模式
 */
public class SPUtils {
    private static final String FILE_NAME = "skin";
    private static final String KEY_CUR_SKIN = "cur_skin";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static SPUtils instance;
    private final SharedPreferences sp;
    /**
     * One editor is kept for the instance's whole life, so staged changes build up across calls
     * until commitEditor.
     */
    private final SharedPreferences.Editor editor;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static void init(Context context) {
        // Uses the application context so the singleton does not keep an activity alive.
        instance = new SPUtils(context.getApplicationContext());
    }

    public static SPUtils getInstance() {
        return instance;
    }

    public String getCurSkin() {
        return sp.getString(KEY_CUR_SKIN, "");
    }

    public boolean getNightMode() {
        return sp.getBoolean(KEY_NIGHT_MODE, false);
    }

    public SPUtils setNightMode(boolean nightMode) {
        editor.putBoolean(KEY_NIGHT_MODE, nightMode);
        return this;
    }

    public void commitEditor() {
        editor.commit();
    }
}

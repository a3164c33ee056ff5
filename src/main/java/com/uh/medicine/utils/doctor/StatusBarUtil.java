/*
 * Turns the translucent status bar flag on or off for an activity's window; below API 19, where
 * the flag does not exist, the call does nothing.
 */
package com.uh.medicine.utils.doctor;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 透明状态栏
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (translucent) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}

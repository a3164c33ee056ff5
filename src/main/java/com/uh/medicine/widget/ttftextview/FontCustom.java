/*
 * Lazily creates one serif Typeface and returns that same instance on every later call; the
 * context argument is not read.
 */
package com.uh.medicine.widget.ttftextview;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 应用字体：所有 Ttf 控件共用一个字体
 */
public class FontCustom {

    private static Typeface typeface;

    public static Typeface setFont(Context context) {
        if (typeface == null) {
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        }
        return typeface;
    }
}

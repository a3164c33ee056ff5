/* Stand-in for MPAndroidChart 3.0.x ColorTemplate: a colour set. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * Plain colours here, unlike the library's five pastel ones.
     */
    public static final int[] VORDIPLOM_COLORS = {Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA, Color.CYAN};
}

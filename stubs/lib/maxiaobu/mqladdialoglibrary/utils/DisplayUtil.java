/*
 * Stand-in for DisplayUtil of the mqlADDialog advert-popup module (a source module, published nowhere): the screen
 * metrics the app stores and the px to dip conversion it calls.
 */
package maxiaobu.mqladdialoglibrary.utils;

import android.content.Context;

public class DisplayUtil {
    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static float screenWidthDip;
    public static float screenHightDip;

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

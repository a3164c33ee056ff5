/*
 * Stand-in for jfeinstein10's SlidingMenu library (not on Maven Central): a menu on the left and a secondary menu on
 * the right, laid over the activity's window and shown or hidden by toggle(). No sliding, shadow or swipe: only the
 * members the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;

    private final FrameLayout menu, secondaryMenu;

    public SlidingMenu(Context context) {
        super(context);
        menu = panel(context, Gravity.LEFT);
        secondaryMenu = panel(context, Gravity.RIGHT);
    }

    private FrameLayout panel(Context context, int gravity) {
        FrameLayout panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
        return panel;
    }

    /** Both menus are always there; the stand-in has no other mode. */
    public void setMode(int mode) {
    }

    /** The stand-in never opens a menu by a swipe. */
    public void setTouchModeAbove(int mode) {
    }

    /** The stand-in draws no shadow. */
    public void setShadowWidth(int pixels) {
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindWidth(int pixels) {
        menu.getLayoutParams().width = pixels;
        secondaryMenu.getLayoutParams().width = pixels;
    }

    /** Puts the window's content under the menus. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View above = decor.getChildAt(0);
        decor.removeView(above);
        addView(above, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, menu);
    }

    public void setSecondaryMenu(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondaryMenu.getVisibility() == VISIBLE;
    }

    /** Closes whichever menu is open, else opens the left one. */
    public void toggle() {
        boolean open = !isMenuShowing() && !isSecondaryMenuShowing();
        menu.setVisibility(open ? VISIBLE : GONE);
        secondaryMenu.setVisibility(GONE);
    }
}

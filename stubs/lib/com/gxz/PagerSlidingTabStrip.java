/*
 * Stand-in for gxz's PagerSlidingTabStrip (not on Maven Central): the app only declares a field of this type and
 * never creates or calls it, so this is the bare view type.
 */
package com.gxz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

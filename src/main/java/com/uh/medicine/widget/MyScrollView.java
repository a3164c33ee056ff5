/*
 * ScrollView with only the layout-inflation constructor and no behaviour of its own.
 */
package com.uh.medicine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 微博详情的滚动容器
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

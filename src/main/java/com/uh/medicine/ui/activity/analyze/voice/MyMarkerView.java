/*
 * Marker for MPAndroidChart charts that inflates the given layout resource and adds no behaviour
 * of its own.
 */
package com.uh.medicine.ui.activity.analyze.voice;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * 频谱图上选中点的标注
 */
public class MyMarkerView extends MarkerView {
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}

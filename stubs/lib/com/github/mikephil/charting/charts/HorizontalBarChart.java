/* Stand-in for MPAndroidChart 3.0.x HorizontalBarChart (see BarLineChartBase); the app only declares one. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

/**
 * The library's HorizontalBarChart extends BarChart over BarData, not this base.
 */
public class HorizontalBarChart extends BarLineChartBase<ChartData<?>> {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

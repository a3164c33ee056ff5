/*
 * Stand-in for MPAndroidChart 3.0.x (not on Maven Central): a plain View that keeps the data and settings it is
 * given and draws the data sets as polylines. Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Keeps the data and settings it is given and draws only the data sets, as lines scaled to the
 * view. Unlike MPAndroidChart, the axes, legend, marker and grid background are stored but never
 * drawn, and the touch, drag and zoom flags have no effect.
 */
public class BarLineChartBase<T extends ChartData<?>> extends View {
    private T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private IMarker mMarker;
    public boolean drawGridBackground = true, touchEnabled = true, dragEnabled = true, scaleEnabled = true,
            pinchZoom, autoScaleMinMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Object set : mData.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        Paint paint = new Paint();
        float w = getWidth(), h = getHeight();
        for (Object set : mData.getDataSets()) {
            LineDataSet s = (LineDataSet) set;
            paint.setColor(s.getColor());
            paint.setStrokeWidth(s.getLineWidth());
            Entry last = null;
            for (Entry e : s.getValues()) {
                if (last != null) {
                    canvas.drawLine(scale(last.getX(), minX, maxX, w), h - scale(last.getY(), minY, maxY, h),
                            scale(e.getX(), minX, maxX, w), h - scale(e.getY(), minY, maxY, h), paint);
                }
                last = e;
            }
        }
    }

    private static float scale(float v, float min, float max, float size) {
        // If all values are equal, the line is drawn at the middle of the view: minY 5 and maxY 5
        // put it at h/2.
        return max > min ? (v - min) / (max - min) * size : size / 2;
    }
}

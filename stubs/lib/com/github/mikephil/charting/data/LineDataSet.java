/* Stand-in for MPAndroidChart 3.0.x LineDataSet: the entries of one line and how it is drawn. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> mValues;
    private final String mLabel;
    private float mLineWidth = 1f, mCircleSize = 4f;
    private int[] mColors = {Color.BLUE};
    private boolean mDrawValues = true;

    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Kept as given; the library's setLineWidth clamps the width to 0–10 and converts it from dp
     * to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public int getColor() {
        return mColors[0];
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}

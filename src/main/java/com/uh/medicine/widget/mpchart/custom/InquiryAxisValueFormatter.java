/*
 * Turns a chart axis value into one of nine Chinese constitution labels by using the value as an
 * array index.
 */
package com.uh.medicine.widget.mpchart.custom;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class InquiryAxisValueFormatter implements IAxisValueFormatter {

    private final String[] mInquirys = new String[]
            {"平和", "气虚", "阳虚", "阴虚", "痰湿", "湿热", "血瘀", "气郁", "特禀"};

    private final BarLineChartBase<?> chart;

    public InquiryAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float type_index, AxisBase axis) {
        // The cast truncates toward zero, so 2.7 becomes 2 and yields "阳虚". Any value below 0 or
        // at 9 or above throws ArrayIndexOutOfBoundsException.
        int index = (int) type_index;
        String InquiryName = mInquirys[index];
        return InquiryName;
    }
}

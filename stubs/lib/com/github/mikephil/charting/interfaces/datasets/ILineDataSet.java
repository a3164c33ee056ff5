/* Stand-in for MPAndroidChart 3.0.x ILineDataSet: a data set a line chart draws. */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Empty here, unlike the library's ILineDataSet, which declares the line's drawing settings.
 */
public interface ILineDataSet {
}

/* Stand-in for MPAndroidChart 3.0.x IMarker: what a chart shows over a selected value. */
package com.github.mikephil.charting.components;

/**
 * Empty here, unlike the library's IMarker, which declares refreshContent and draw.
 */
public interface IMarker {
}

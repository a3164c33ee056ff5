/* Stand-in for MPAndroidChart 3.0.x YAxis: keeps its settings. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public boolean inverted;

    public void setInverted(boolean enabled) {
        inverted = enabled;
    }
}

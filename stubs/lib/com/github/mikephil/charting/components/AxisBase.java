/* Stand-in for MPAndroidChart 3.0.x AxisBase: keeps its settings. */
package com.github.mikephil.charting.components;

public class AxisBase {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/* Stand-in for MPAndroidChart 3.0.x ChartData: keeps the data sets it is given. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T> {
    private final ArrayList<T> mDataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<T>(Arrays.asList(dataSets));
    }

    /**
     * The library keeps the caller's list as it is; this copies it.
     */
    public ChartData(List<T> dataSets) {
        mDataSets = new ArrayList<T>(dataSets);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }
}

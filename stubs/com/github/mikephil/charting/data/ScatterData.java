/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls. It draws plain dots; no axes, animation or gestures are rebuilt.
 */
package com.github.mikephil.charting.data;

public class ScatterData {
    private final ScatterDataSet dataSet;

    public ScatterData(ScatterDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public ScatterDataSet getDataSet() {
        return dataSet;
    }
}

/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls. It draws plain dots; no axes, animation or gestures are rebuilt.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

public class ScatterDataSet {
    private final List<Entry> entries;
    private int color = Color.BLUE;
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.SQUARE;
    private float shapeSize = 15f;
    private boolean drawValues = true;

    public ScatterDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** The first colour is the one drawn. */
    public void setColors(int[] colors) {
        color = colors[0];
    }

    public int getColor() {
        return color;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}

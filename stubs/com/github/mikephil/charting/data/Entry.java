/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls. It draws plain dots; no axes, animation or gestures are rebuilt.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls. It draws plain dots; no axes, animation or gestures are rebuilt.
 */
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/** Orders entries by ascending x. */
public class EntryXComparator implements Comparator<Entry> {
    @Override
    public int compare(Entry a, Entry b) {
        return Float.compare(a.getX(), b.getX());
    }
}

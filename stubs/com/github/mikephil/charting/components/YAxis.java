/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls. It draws plain dots; no axes, animation or gestures are rebuilt.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}

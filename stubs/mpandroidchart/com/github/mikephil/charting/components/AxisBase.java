// Stand-in for MPAndroidChart's AxisBase, written for this app: it has only the members the app
// calls.
package com.github.mikephil.charting.components;

/**
 * The value range of an axis. Labels are never drawn by this stand-in; the flag is only kept.
 */
public abstract class AxisBase {

    private boolean drawLabels = true;
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }
}

// Stand-in for MPAndroidChart's YAxis, written for this app: it has only the members the app
// calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}

// Stand-in for MPAndroidChart's XAxis, written for this app: it has only the members the app
// calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}

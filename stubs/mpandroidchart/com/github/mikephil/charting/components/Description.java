// Stand-in for MPAndroidChart's Description, written for this app: it has only the members the app
// calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. This stand-in keeps it but does not draw it.
 */
public class Description {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

// Stand-in for MPAndroidChart's Legend, written for this app: it has only the members the app
// calls.
package com.github.mikephil.charting.components;

/**
 * Legend settings. This stand-in keeps them but does not draw a legend.
 */
public class Legend {

    /** Shape of a legend entry's marker; only the shape the app uses. */
    public enum LegendForm {
        CIRCLE
    }

    /** Horizontal placement of the legend; only the placement the app uses. */
    public enum LegendHorizontalAlignment {
        CENTER
    }

    private LegendForm form = LegendForm.CIRCLE;
    private float formSize = 8f;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.CENTER;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }
}

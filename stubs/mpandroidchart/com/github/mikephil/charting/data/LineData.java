// Stand-in for MPAndroidChart's LineData, written for this app: it has only the members the app
// calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a chart draws, in drawing order. */
public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    /** The live list: adding to or removing from it changes this data. */
    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Removes the given instance; returns whether it was present. */
    public boolean removeDataSet(LineDataSet dataSet) {
        return dataSets.remove(dataSet);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }
}

// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served here): axis value i is
// labelled with labels[i].
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final String[] mLabels;

    public IndexAxisValueFormatter(String[] labels) {
        mLabels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        return mLabels[(int) value];
    }
}

// Stand-in for MPAndroidChart's PercentFormatter (not served here): shows a value that is
// already a percentage with one decimal and a percent sign, e.g. 12.5 -> "12.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}

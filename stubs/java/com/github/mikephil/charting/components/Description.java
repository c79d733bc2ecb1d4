// Stand-in for MPAndroidChart's Description (not served here): the chart's description label,
// of which only the on/off switch is kept.
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}

// Stand-in for MPAndroidChart's ColorTemplate (not served here): ready-made colour palettes for
// chart entries. The palettes are this stand-in's own picks.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Soft greens, yellows and blues. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 160), Color.rgb(255, 245, 150), Color.rgb(255, 205, 150),
            Color.rgb(150, 225, 245), Color.rgb(255, 160, 160)
    };
    /** Bright warm colours. */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(215, 80, 135), Color.rgb(255, 150, 40), Color.rgb(245, 200, 30),
            Color.rgb(105, 180, 90), Color.rgb(50, 140, 200)
    };
    /** Strong, clearly different colours. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 50), Color.rgb(240, 120, 20), Color.rgb(250, 210, 30),
            Color.rgb(60, 160, 70), Color.rgb(40, 90, 170)
    };
    /** Muted blues and greys. */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 230, 240), Color.rgb(150, 190, 210), Color.rgb(110, 150, 175),
            Color.rgb(70, 110, 140), Color.rgb(40, 70, 100)
    };
    /** Light pastel tones. */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 150, 200), Color.rgb(200, 140, 180), Color.rgb(170, 200, 140),
            Color.rgb(230, 190, 130), Color.rgb(150, 200, 200)
    };

    /**
     * Android's holo light blue, #33B5E5.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}

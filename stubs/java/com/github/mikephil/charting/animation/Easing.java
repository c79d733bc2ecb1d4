// Stand-in for MPAndroidChart's Easing (not served here): the names of the animation curves a
// chart can be given; the stand-in charts keep the choice and do not animate.
package com.github.mikephil.charting.animation;

public enum Easing {
    Linear,
    EaseInOutQuad
}

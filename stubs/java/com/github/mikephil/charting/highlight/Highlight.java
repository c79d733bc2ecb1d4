// Stand-in for MPAndroidChart's Highlight (not served here): names a highlighted value. The
// stand-in charts never highlight one, so it carries nothing; callers only pass it around.
package com.github.mikephil.charting.highlight;

public class Highlight {
}

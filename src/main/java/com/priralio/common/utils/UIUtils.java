package com.priralio.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes from the display metrics of the context's resources.
 */
public class UIUtils {

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Screen width in dp.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Screen width in px.
     */
    public static int getScreenWidthInPx(Context context) {
        return getMetrics(context).widthPixels;
    }

    /**
     * Screen height in px.
     */
    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * Converts px to dp.
     */
    public static float px2dip(Context context, float pxValue) {
        return pxValue / getMetrics(context).density;
    }

    /**
     * Screen height in dp.
     */
    public static float getHeight(Context context) {
        return px2dip(context, getScreenHeight(context));
    }
}

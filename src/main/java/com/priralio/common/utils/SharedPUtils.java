package com.priralio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values in the app's own SharedPreferences file.
 */
public class SharedPUtils {

    private static final String SP_NAME = "bill_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or -1 when nothing is stored under key.
     */
    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}

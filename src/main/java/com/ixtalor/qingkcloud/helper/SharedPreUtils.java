/*
 * All reads and writes go to the one private preferences file "qingkcloud", and a boolean flag
 * that was never set reads as false.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and flags, in one preferences file.
 */
public class SharedPreUtils {
    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("qingkcloud", Context.MODE_PRIVATE);
    }

    public static boolean getPreBooleanInfo(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanToPre(Context context, String key, boolean value) {
        // apply writes to disk in the background, but the next read already sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}

/*
 * Thin wrappers over android.util.Log at the debug and error levels.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

public class PrintLog {
    public static void printDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Static switch over android.util.Log; log and debug are aliases of d, and every level checks the
 * same flag, which starts enabled, so setEnabled(false) silences all of them at once.
 */
package com.tx.pxcoo.core.util;

import android.util.Log;

/**
 * android.util.Log while enabled; silent otherwise.
 */
public class AdLogger {
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) Log.e(tag, msg, tr);
    }
}

/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.util;

import android.util.Log;

public class SMPLog {
    private static final String TAG = "SMP";

    public static boolean logEnabled = false;

    public static void i(String msg) {
        if (logEnabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (logEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }
}

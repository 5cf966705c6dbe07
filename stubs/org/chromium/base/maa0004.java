/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only.
 */
package org.chromium.base;

import android.util.Log;

/**
 * Engine log.
 */
public class maa0004 {

    /**
     * Logs a warning under the tag.
     */
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}

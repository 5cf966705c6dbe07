/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only.
 */
package org.chromium.base;

/**
 * Engine log.
 */
public class Log {

    /**
     * Logs a warning under the tag.
     */
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}

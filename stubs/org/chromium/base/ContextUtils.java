/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only.
 */
package org.chromium.base;

import android.content.Context;

/**
 * Holds the application context for the engine's helpers.
 */
public class ContextUtils {

    private static Context sApplicationContext;

    /**
     * Sets the application context.
     */
    public static void initApplicationContext(Context context) {
        sApplicationContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The application context: the one set, else the running application.
     */
    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sApplicationContext = (Context) app;
                }
            } catch (ReflectiveOperationException e) {
                Log.w("ContextUtils", "no current application: " + e);
            }
        }
        return sApplicationContext;
    }
}

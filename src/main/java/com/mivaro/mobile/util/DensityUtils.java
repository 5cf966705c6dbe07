/*
 * Rescales an activity's display metrics relative to the application's original density, so dp and
 * sp sizes shrink or grow by one factor. The first call records the default density and scaled
 * density, and a configuration callback keeps the scaled value current after that. Each call then
 * writes the scaled values into the given activity.
 */
package com.mivaro.mobile.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

    private DensityUtils() {
    }

    private static float appDensity;
    private static float appScaleDensity;
    private static float DENSITY_DEFAULT_SCALE = 0.00625f;

    /**
     * 按比例缩放activity的显示密度，首次调用时记录应用原始密度
     */
    public static void setDensity(final Application application, final Activity activity, float scale) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // appDensity is 0 only before the first call, so the reset, the recording and the callback
        // registration happen once per process.
        if (appDensity == 0) {
            Resources res = application.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            try {
                res.updateConfiguration(config, res.getDisplayMetrics());
            } catch (ClassCastException e) {
            }
            appDensity = metrics.density;
            appScaleDensity = metrics.scaledDensity;

            // 监听字体大小改变
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if (configuration != null && configuration.fontScale > 0) {
                        appScaleDensity = application.getResources().getDisplayMetrics().scaledDensity;
                        // Dividing by fontScale removes the user's font size: a scaledDensity of
                        // 3.3 at fontScale 1.1 stores 3.0. Activity metrics change only on the
                        // next setDensity call.
                        appScaleDensity = appScaleDensity / configuration.fontScale;
                    }
                }


                @Override
                public void onLowMemory() {

                }
            });
        }

        final float targetDensity = appDensity * scale;
        final float targetScaleDensity = appScaleDensity * scale;
        // densityDpi follows the 160 dpi baseline: appDensity 3.0 with scale 0.9 gives density 2.7
        // and densityDpi 432.
        final int targetDensityDpi = (int) (160 * targetDensity);

        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = targetDensity;
        dm.scaledDensity = targetScaleDensity;
        dm.densityDpi = targetDensityDpi;

    }


}

/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.sloader.utils;

import android.app.Activity;

public class SnmpActivityAnimUtil {
    public static void animInFromBotoom(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

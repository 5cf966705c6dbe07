/*
 * Holds a static routing helper that takes an Activity and a URL.
 */
package com.mivaro.mobile.epa.verifypayment.util;

import android.app.Activity;

public class VpRouteUtils {

    public static void gotoH5PageRouter(Activity activity, String url) {
    }

}

/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay.UPPayAssistEx; no registry serves it).
 * A payment service is not rebuilt: startPay opens nothing and answers that the payment plug-in is
 * not available, so no order is ever paid through it. The caller learns a payment result only from
 * an Intent carrying "pay_result" that a test hands to its onActivityResult itself.
 */
package com.unionpay;

import android.app.Activity;
import android.util.Log;

public class UPPayAssistEx {

    /** The payment plug-in was not found: nothing was started and nothing was paid. */
    public static final int PLUGIN_NOT_FOUND = -1;

    /**
     * @param activity    the activity that would receive the result
     * @param spId        service provider id (may be null)
     * @param sysProvider system provider (may be null)
     * @param orderInfo   the order's transaction number (tn)
     * @param mode        "00" production, "01" test
     * @return always {@link #PLUGIN_NOT_FOUND}
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Log.i("UPPayAssistEx", "UnionPay stand-in: not paid, tn=" + orderInfo + " mode=" + mode);
        return PLUGIN_NOT_FOUND;
    }
}

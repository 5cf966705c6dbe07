/*
 * Navigation helpers for the transaction flow. Most methods pack their arguments into a Bundle and
 * pass it with a numeric page code to BaseModule.pageRouter. The others build a web address from a
 * base URL constant and open it in a web view. Every method first offers the call to PatchProxy,
 * with boolean arguments boxed as a Byte of 1 or 0, and returns at once if a patch handles it.
 * toNewCart4 is the only method whose target depends on state: it reads the Cart4_Plugin switch
 * through TSSwitchUtil.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

public class TransactionIntent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void toShopcartActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10250, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes with no extras, so the target receives a null Bundle.
        BaseModule.pageRouter(context, 0, 271001, null);
    }

    public static void toOrder(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10251, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The one-argument form always sets the fromFlag extra.
        toOrder(context, true);
    }

    public static void toOrder(Context context, boolean withFromFlag) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(withFromFlag ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 10252, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // updateAgain is set to true on every call, whatever withFromFlag is.
        bundle.putBoolean("updateAgain", true);
        if (withFromFlag) {
            // Present only when withFromFlag is true; its value is the same text as its key.
            bundle.putString("fromFlag", "fromFlag");
        }
        BaseModule.pageRouter(context, 0, 270001, bundle);
    }

    public static void toOtherPay(Context context, String orderId, String orderPrice, boolean fromCart2) {
        if (PatchProxy.proxy(new Object[]{context, orderId, orderPrice, new Byte(fromCart2 ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 10253, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderPrice", orderPrice);
        // The cart2 extra is written only when fromCart2 is true. Otherwise it is absent, which
        // Bundle.getBoolean reads as false.
        if (fromCart2) {
            bundle.putBoolean("cart2", true);
        }
        BaseModule.pageRouter(context, 0, 274002, bundle);
    }

    public static void toCart2(Context context, String cart2No) {
        if (PatchProxy.proxy(new Object[]{context, cart2No}, null, changeQuickRedirect, true, 10254, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The cart number is stored under cart2_no even when it is null, because Bundle accepts a
        // null string.
        bundle.putString("cart2_no", cart2No);
        BaseModule.pageRouter(context, 0, 273001, bundle);
    }

    public static void toNSTCart2(Context context, String cart2No, String nstCart2Type) {
        if (PatchProxy.proxy(new Object[]{context, cart2No, nstCart2Type}, null, changeQuickRedirect, true, 10255, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cart2No);
        // Shares the cart2_no key with toCart2 and adds the type, but routes to a different page
        // code.
        bundle.putString("nst_cart2_type", nstCart2Type);
        BaseModule.pageRouter(context, 0, 273003, bundle);
    }

    public static void toCart3(Context context, String orderId, boolean secondPay) {
        if (PatchProxy.proxy(new Object[]{context, orderId, new Byte(secondPay ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 10256, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // second_pay is added only when secondPay is true and is left absent otherwise.
        if (secondPay) {
            bundle.putBoolean("second_pay", true);
        }
        BaseModule.pageRouter(context, 0, 274001, bundle);
    }

    public static void toNewCart4(Context context, String orderId) {
        if (PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true, 10257, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The order id goes under pay_orderId, unlike the orderId key used by toCart3 and
        // toOtherPay.
        bundle.putString("pay_orderId", orderId);
        // The Cart4_Plugin switch picks the route: the value "1" gives 270012, and anything else
        // gives 270011.
        BaseModule.pageRouter(context, 0, TSSwitchUtil.getCart4PluginSwitch(context) ? 270012 : 270011, bundle);
    }

    public static void toMobileCheck(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10258, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends a relative path to the base URL constant; the three mobile methods differ only
        // in that path.
        new SuningBaseIntent(context).toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM).append("asc/wap/bvmobile/check_1.do?optAfterAuth=close").toString());
    }

    public static void toMobileBind(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10259, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        new SuningBaseIntent(context).toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM).append("asc/wap/mobile/check_1.do?optAfterAuth=close").toString());
    }

    public static void toMobileShow(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10260, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        new SuningBaseIntent(context).toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM).append("asc/wap/mobile/show_1.do?optAfterAuth=close").toString());
    }

    public static void toBindSCode(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10261, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from a different base constant than the mobile methods and appends the path in
        // the same way before opening the web view.
        StringBuffer url = new StringBuffer();
        url.append(SuningUrl.SMA_SUNING_COM);
        url.append("sma/m/toBind.htm?type=app");
        new SuningBaseIntent(context).toWebView(url.toString());
    }
}

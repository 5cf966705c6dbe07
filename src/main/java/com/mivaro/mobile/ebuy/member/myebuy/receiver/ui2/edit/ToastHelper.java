/*
 * Static wrapper that shows a toast for a string resource through the shared toast component,
 * behind the hot-patch check.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;

public class ToastHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(Context context, int resId) {
        // A static method, so null is passed to the proxy in place of an instance.
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 5777, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(context, resId);
    }

}

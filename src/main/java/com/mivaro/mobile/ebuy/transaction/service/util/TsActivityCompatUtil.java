/*
 * Lets transaction code call dialog, loading, login, network and screen-width helpers on an
 * Activity without knowing which of two base activity classes it extends. Every method tests
 * SNBaseActivity first and the other base class second, then forwards to the matching method. Any
 * other object, including null, gets no effect from the void methods, false from isLogin and
 * isNetworkAvailable, and 0 from getScreenWidth. isLegalActivity tells in advance whether calls
 * will reach an implementation. All methods except isLegalActivity first offer the call to
 * PatchProxy.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class TsActivityCompatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void displayDialog(Activity activity, CharSequence title, CharSequence msg, CharSequence leftBtnText, View.OnClickListener leftClickListener, CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, msg, leftBtnText, leftClickListener, rightBtnText, rightClickListener}, null, changeQuickRedirect, true, 10262, new Class[]{Activity.class, CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // SNBaseActivity is checked first, so an object that is an instance of both types always
        // takes its path. For any other activity no dialog is shown and neither listener can run.
        if (activity instanceof SNBaseActivity) {
            ((SNBaseActivity) activity).displayDialog(title, msg, leftBtnText, leftClickListener, rightBtnText, rightClickListener);
        } else if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).displayDialog(title, msg, leftBtnText, leftClickListener, rightBtnText, rightClickListener);
        }
    }

    public static void showLoadingView(Activity activity, boolean loadingFlag) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(loadingFlag ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 10263, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // loadingFlag is forwarded unchanged; activities of other types show no loading view.
        if (activity instanceof SNBaseActivity) {
            ((SNBaseActivity) activity).showLoadingView(loadingFlag);
        } else if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).showLoadingView(loadingFlag);
        }
    }

    public static void hideLoadingView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10264, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pairs with showLoadingView on the same activity; for an activity of another type both
        // calls do nothing.
        if (activity instanceof SNBaseActivity) {
            ((SNBaseActivity) activity).hideLoadingView();
        } else if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).hideLoadingView();
        }
    }

    public static boolean isLogin(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10265, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (activity instanceof SNBaseActivity) {
            return ((SNBaseActivity) activity).isLogin();
        }
        if (activity instanceof SuningBaseActivity) {
            return ((SuningBaseActivity) activity).isLogin();
        }
        // An activity of another type, or null, is reported as not logged in.
        return false;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10266, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (activity instanceof SNBaseActivity) {
            return ((SNBaseActivity) activity).isNetworkAvailable();
        }
        if (activity instanceof SuningBaseActivity) {
            return ((SuningBaseActivity) activity).isNetworkAvailable();
        }
        // For activities of other types this returns false without checking the device's actual
        // connectivity.
        return false;
    }

    public static void showNetworkErrorToast(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10267, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof SNBaseActivity) {
            ((SNBaseActivity) activity).showNetworkErrorToast();
        } else if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).showNetworkErrorToast();
        }
    }

    /**
     * Accepts any Context, but only the two base activity types yield a width. An application
     * context or a plain Activity returns 0, so a 0 result means no width was available.
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10268, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context instanceof SNBaseActivity) {
            return ((SNBaseActivity) context).getScreenWidth();
        }
        if (context instanceof SuningBaseActivity) {
            return ((SuningBaseActivity) context).getScreenWidth();
        }
        return 0;
    }

    /**
     * Has no patch check. It returns true exactly when the context is one of the two base types,
     * that is, when the methods above will forward rather than fall through.
     */
    public static boolean isLegalActivity(Context context) {
        return context instanceof SNBaseActivity ? true : context instanceof SuningBaseActivity;
    }
}

/*
 * Tells whether an Activity can no longer host UI work: true for null or for one already
 * finishing, false otherwise, with no check of the destroyed state.
 */
package com.mivaro.mobile.epa.snbankocr.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Activity状态检测类
 */
public class ActivityStateChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isActivityUnusable(Activity hostActivity) {
        if (PatchProxy.isSupport(new Object[]{hostActivity}, null, changeQuickRedirect, true, 17023, new Class[]{Activity.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{hostActivity}, null, changeQuickRedirect, true, 17023, new Class[]{Activity.class}, Boolean.TYPE);
        }
        // isFinishing is only reached after the null test, so a null argument never throws.
        return hostActivity == null || hostActivity.isFinishing();
    }
}

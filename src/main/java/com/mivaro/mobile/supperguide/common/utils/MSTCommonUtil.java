/*
 * Two static helpers, each of which first defers to PatchProxy: one turns a server error code into
 * a message for the user, and the other opens the system application settings screen.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MSTCommonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 静态工具方法，用于展示服务器错误
     */
    public static String showServiceError(String errorCode, String defaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode, defaultStr}, null, changeQuickRedirect, true, 29076, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String errorMsg = defaultStr;
        // Any code containing DAS_SYS gets the fixed message, and every other code gets
        // defaultStr. A null errorCode throws NullPointerException.
        if (errorCode.contains("DAS_SYS")) {
            errorMsg = "服务器开小差了，请稍后再试。";
        }
        return errorMsg;
    }

    /**
     * 跳转应用设置页面
     * @param context
     */
    public static void toNotification(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29077, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intentOther = new Intent();
        intentOther.setAction(Settings.ACTION_APPLICATION_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a context that is not an
        // Activity, such as the application context.
        intentOther.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentOther);
    }
}

/*
 * Checks mini program URLs and starts SNFMPActivity for them. A URL qualifies when it begins with
 * the proxy's program host and contains snmps-web/program/get_, then a 32-character word id and an
 * underscore. In debug config, a URL containing debugServer also qualifies. The load overloads
 * turn their extra data into a Bundle and funnel into the Bundle version, which extracts the app
 * id and passes url, appId, path and extraData as intent extras.
 */
package com.mivaro.epa.sminip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.mobile.mp.SMPManager;
import com.mivaro.mobile.mp.sloader.utils.SnmpActivityAnimUtil;
import com.mivaro.mobile.mp.util.SMPLog;
import com.mivaro.mobile.mp.util.UrlUtil;

/**
 * 拓展的加载器，符合认证的地址才可加载
 */

public class SNFMPLoader {


    /**
     * 根据URL判断是否是小程序的URL
     * @param url 小程序的URL
     */
    public static boolean isSMPUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // && binds tighter than ||, so the debug clause stands on its own. These rules mirror
        // those in load, so a URL accepted here is also loaded there.
        return url.startsWith(SNFMPProxy.getInstance().getSMPHost()) && url.matches(".+(snmps-web/program/get_)(\\w){32}_.+")
                || url.contains("debugServer") && SMPManager.getInstance().getConfig() != null && SMPManager.getInstance().getConfig().isDebug();
    }

    /**
     * 加载小程序
     * @param context 不是Activity务必开启NEW_TASK
     * @param url 小程序的URL
     */
    public static boolean load(Context context, String url, String path, Bundle extraData) {
        if (SMPLog.logEnabled) SMPLog.i("开始加载... "+"url:" + url);
        if (!TextUtils.isEmpty(url) && url.startsWith(SNFMPProxy.getInstance().getSMPHost()) && url.matches(".+(snmps-web/program/get_)(\\w){32}_.+")) {
            // replaceFirst keeps only group 2, the 32 word characters after get_. For a URL ending
            // in get_0123456789abcdef0123456789abcdef_1.zip, the appId becomes
            // 0123456789abcdef0123456789abcdef. The match needs at least one character before
            // snmps-web and after the underscore.
            String appId = url.replaceFirst(".+(snmps-web/program/get_)((\\w){32})_.+", "$2");
            startLoadingActivity(context, url, appId, path, extraData);
            return true;
        } else if (!TextUtils.isEmpty(url) && url.contains("debugServer")
                && SMPManager.getInstance().getConfig() != null && SMPManager.getInstance().getConfig().isDebug()) {
            // 调试地址使用固定的appId
            startLoadingActivity(context, url, "testid", path, extraData);
            return true;
        }
        return false;
    }

    /**
     * 加载小程序
     * @param context 不是Activity务必开启NEW_TASK
     * @param url 小程序的URL
     * @param path 需要打开的页面路由，如pages/home/index
     * @param extraData 需要传递的数据（原生给小程序的数据）
     */
    public static boolean load(Context context, String url, String path, ReadableMap extraData) {
        return load(context, url, path, Arguments.toBundle(extraData));
    }


    /**
     * 加载小程序
     * @param context 不是Activity务必开启NEW_TASK
     * @param url 小程序的URL
     * @param path 需要打开的页面路由，如pages/home/index
     * @param extraData json字符串，
     */
    public static boolean load(Context context, String url, String path, String extraData) {
        return load(context, url, path, UrlUtil.parserParamsInBundle(extraData));
    }

    /**
     * 加载小程序
     * @param context 不是Activity务必开启NEW_TASK
     * @param url 小程序的URL
     */
    public static boolean load(Context context, String url) {
        return load(context, url, null, "");
    }

    /**
     * 加载小程序
     * @param context 不是Activity务必开启NEW_TASK
     * @param appId 小程序的appId
     * @param path 需要打开的页面路由，如pages/home/index
     * @param extraData 需要传递的数据（原生给小程序的数据）
     */
    public static boolean loadWithAppId(Context context, String appId, String path, ReadableMap extraData) {
        if (SMPLog.logEnabled) SMPLog.i("开始加载... "+"appId:" + appId);
        // Only an empty or null appId is refused. No URL check is made, and the intent carries a
        // null url.
        if (!TextUtils.isEmpty(appId)) {
            startLoadingActivity(context, null, appId, path, Arguments.toBundle(extraData));
            return true;
        }
        return false;
    }


    /**
     * 打开小程序容器
     * @param context 不是Activity务必开启NEW_TASK
     * @param url 小程序的URL
     * @param appId 小程序的appId
     * @param path 需要打开的页面路由，如pages/home/index
     * @param extraData 需要传递的数据（原生给小程序的数据）
     */
    private static void startLoadingActivity(Context context, String url, String appId, String path, Bundle extraData) {
        Intent intent = new Intent(context, SNFMPActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("appId", appId);
        intent.putExtra("path", path);
        intent.putExtra("extraData", extraData);

        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. Only an
        // Activity context gets the bottom slide-in animation, applied after startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            context.startActivity(intent);
            SnmpActivityAnimUtil.animInFromBotoom((Activity)context);
        }
    }


}

/*
 * Static helpers around activities: they read foreground state from a shared lifecycle callback,
 * test whether an activity or fragment can still be used, and open the in-app web page or the
 * system settings.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.epa.kits.utils.ActivityLifecycleCallbackImpl;
import com.mivaro.mobile.paysdk.kernel.system.AndroidSystem;
import com.mivaro.mobile.paysdk.kernel.system.AndroidSystemFactory;
import com.mivaro.mobile.paysdk.kernel.wap.CommonWapActivity;

/**
 * activity 辅助类
 */
public class ActivityUtil {

    /**
     * Returns the inverse of the lifecycle callback's foreground flag and logs the answer at debug
     * level.
     */
    public static boolean isAppBackground() {
        if (ActivityLifecycleCallbackImpl.getInstance().isForeground()) {
            LogUtils.d("isAppBackground", "isAppBackground:false");
            return false;
        } else {
            LogUtils.d("isAppBackground", "isAppBackground:true");
            return true;
        }
    }

    /**
     * A null activity counts as destroyed, so callers can pass a possibly missing reference and
     * just skip their work.
     */
    public static boolean isActivityDestory(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * fragment所在的activity是否关闭
     */
    public static boolean isFragmentDestory(Activity activity, Fragment fragment) {
        // The activity check short-circuits, so the fragment is only queried while its activity is
        // still live.
        if (isActivityDestory(activity) || fragment.isDetached()) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到H5 (app内部跳转方式)
     */
    public static void RouteToH5(Activity activity, String ulr) {
        Intent wapPage = new Intent(activity, CommonWapActivity.class);
        wapPage.putExtra("url", ulr);
        wapPage.putExtra("defTitle", "帮助中心");
        activity.startActivity(wapPage);
    }

    public static void jumpToSysAppDetail(Activity activity) {
        AndroidSystem mSystem = AndroidSystemFactory.findAndroidSystem();
        mSystem.jumpToSettings(activity);
    }
}

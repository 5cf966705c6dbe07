/*
 * Opens another app's launcher activity by explicit package and class name. The constants hold
 * three such pairs, and a failed launch is reported to the user with a toast.
 */
package com.mivaro.mobile.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.R;
import com.mivaro.mobile.components.toast.SuningToaster;

public class JumpTo3rdAppUtil {
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String WEIXIN_CLASS = "com.tencent.mm.ui.LauncherUI";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_CLASS = "com.tencent.mobileqq.activity.SplashActivity";
    public static final String SINA_PACKAGE = "com.sina.weibo";
    public static final String SINA_CLASS = "com.sina.weibo.EditActivity";

    /**
     * @param mContext
     * @param packageName
     * @param activityName
     * @discription 跳转到第三方应用(微信，QQ，新浪)
     */
    public static void jumpTo3rdApp(Context mContext, String packageName, String activityName) {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName(packageName, activityName);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the launch work from a context that is not an activity, such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (Exception e) {
            SuningToaster.showMessage(mContext, R.string.jump_2_3rd_app_fail);
        }
    }
}

/*
 * Queries the running-task list from ActivityManager without starting, finishing or changing any
 * task. startAndExit checks whether the activity an intent resolves to is the base of a running
 * task. isTopActivy compares a component string with the top activity of the most recent task. On
 * newer Android releases getRunningTasks reports only the caller's own tasks, which limits what
 * both checks can see.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

public class PackageInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PackageInfoUtil";

    /**
     * 判断intent对应的activity是否已在运行的任务栈中
     *
     * @param intent
     */

    public static boolean startAndExit(Context context, Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 29095, new Class[]{Context.class, Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean bIsExist = false;
        // A null ComponentName means no installed activity handles the intent, and the result
        // stays false.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager()); // 打听按照这个意图执行是否有对应的activity
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the ten most recent tasks are examined, and only their base activity, not the
            // activities above it.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                SuningLog.d(TAG, "---startAndExit---taskInfo:" + taskInfo.baseActivity);
                if (taskInfo.baseActivity.equals(cmpName)) {// 说明它已经启动了
                    bIsExist = true;
                    break;
                }
            }
        }
        SuningLog.d(TAG, "---startAndExit---" + bIsExist);
        return bIsExist;
    }

    public boolean inStack() {
        return false;
    }

    public boolean isTopActivy(String cmpName, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmpName, context}, this, changeQuickRedirect, false, 29096, new Class[]{String.class, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = null;

        if (null != runningTaskInfos) {
            // ComponentName.toString() gives the ComponentInfo{package/class} form, so cmpName
            // must be passed in that same form to match.
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
            SuningLog.d("cmpname", "cmpname:" + cmpName);
        }
        if (null == cmpNameTemp) {
            return false;
        }

        return cmpNameTemp.equals(cmpName);
    }

}

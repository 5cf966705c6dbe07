/*
 * Holds an Activity through a SoftReference so a queued message does not keep it from being
 * collected. The base handleMessage does nothing for a live Activity and only logs when the
 * Activity is gone or finishing; subclasses override it.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

public class SafeHandler2 extends Handler {
    public static String TAG = "SafeHandler";
    private SoftReference<Activity> activityRef;
    public SafeHandler2(Activity activity){
        activityRef = new SoftReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity act = activityRef.get();
        if(act!=null&&!act.isFinishing()){
            //部分子类需要处理逻辑，子类重写此方法
        }else{
            Logger.debugWithTag(TAG, "activity is destory!");
        }
    }
}

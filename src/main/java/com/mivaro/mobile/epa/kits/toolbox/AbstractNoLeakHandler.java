/*
 * Android Handler base that holds its Activity only through a weak reference. Each incoming
 * message is passed to the subclass's continueHandleMessage only while that Activity is alive;
 * otherwise the message is logged and dropped.
 */
package com.mivaro.mobile.epa.kits.toolbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class AbstractNoLeakHandler extends Handler {

    private static String TAG = "NoLeakHandler";
    protected WeakReference<Activity> mActivityWeakReference;

    public AbstractNoLeakHandler(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the reference has been cleared, get() returns null, which isActivityDestory counts
        // as destroyed.
        if (mActivityWeakReference != null && !ActivityLifeCycleUtil.isActivityDestory(mActivityWeakReference.get())) {
            this.continueHandleMessage(msg);
        } else {
            LogUtils.d(TAG, "activity is destroy!");
        }
    }

    public abstract void continueHandleMessage(Message msg);
}

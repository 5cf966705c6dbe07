/*
 * Keeps one shared countdown in whole seconds: setting a value while the count is zero runs the
 * countdown, which sleeps a second per step until it reaches zero, and setting it during a
 * countdown is ignored. The volatile count lets getmCountDownTime read progress from other
 * threads.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public class CountDownTimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CountDownTimeUtil mInstance = null;
    private volatile int mCountDownTime = 0;
    private Runnable mRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21168, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            while (mCountDownTime > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogUtils.e(getClass(), e);
                    e.printStackTrace();
                }
                mCountDownTime--;
                LogUtils.d("" + mCountDownTime);
            }
            // Also covers a negative start: setting -3 skips the loop and leaves the count at 0,
            // so a later set can start again.
            mCountDownTime = 0;
        }
    };

    private CountDownTimeUtil() {
    }

    public static synchronized CountDownTimeUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21166,
                new Class[0], CountDownTimeUtil.class);
        if (result.isSupported) {
            return (CountDownTimeUtil) result.result;
        }
        if (mInstance == null) {
            mInstance = new CountDownTimeUtil();
        }
        return mInstance;
    }

    public int getmCountDownTime() {
        return mCountDownTime;
    }

    public synchronized void setmCountDownTime(int mCountDownTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(mCountDownTime)}, this, changeQuickRedirect, false,
                21167, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // run() executes on the calling thread: setting 3 blocks the caller for about three
        // seconds, logging 2, 1, 0, while the lock makes other setters wait.
        if (this.mCountDownTime == 0) {
            this.mCountDownTime = mCountDownTime;
            mRunnable.run();
        }
    }
}

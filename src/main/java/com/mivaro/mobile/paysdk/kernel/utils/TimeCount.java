/*
 * Countdown for the SMS-code button, built on CountDownTimer: each tick shows the remaining whole
 * seconds and keeps the button disabled through ButtonUtils, and on finish it restores the "get
 * code again" string resource and re-enables it. The caller must call start() for any callback to
 * run, and each callback first defers to the Robust patch hook.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.R;

public class TimeCount extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The button whose text and enabled state the timer drives; it is assumed non-null, because
     * the callbacks use it without checking.
     */
    private Button mTimer;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔时间
     */
    public TimeCount(long millisInFuture, long countDownInterval, Button timer) {
        // Both durations are in milliseconds and are handed straight to CountDownTimer, which
        // schedules onTick every countDownInterval until millisInFuture elapses.
        super(millisInFuture, countDownInterval);//参数依次为总时长,间隔时间
        mTimer = timer;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTimer.setText(ResUtil.getString(R.string.paysdk_get_sms_code_again));
        ButtonUtils.btnSMSEnable(mTimer, true);

    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        if (PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, changeQuickRedirect, false, 18893, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer division truncates, so 59,999 ms remaining shows "59秒", and the final partial
        // second can show "0秒".
        mTimer.setText((millisUntilFinished / 1000) + "秒");
        ButtonUtils.btnSMSEnable(mTimer, false);
    }
}

/*
 * Drives a countdown label on an SMS-code button. While the Android CountDownTimer runs, each tick
 * writes the remaining whole seconds and keeps the button disabled. On finish it restores the
 * resend text and re-enables the button. The caller starts it with start(), and the chosen
 * constructor decides whether those state changes go through ButtonUtils.btnSMSEnable or plain
 * setEnabled.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.view.ButtonUtils;

public class TimeCount extends CountDownTimer {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Button mTimer;
	private boolean noChangeTextColor;// 是否需要button色值变化开关

	public TimeCount(long millisInFuture, long countDownInterval, Button timer) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		mTimer = timer;
		mTimer.setAllCaps(false);
	}

	public TimeCount(long millisInFuture, long countDownInterval, boolean noChangeTextColor, Button timer) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		mTimer = timer;
		mTimer.setAllCaps(false);
		this.noChangeTextColor = noChangeTextColor;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21295, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mTimer.setText(ResUtil.getString(R.string.paysdk_get_sms_code_again));
		if (noChangeTextColor){
			mTimer.setEnabled(true);
		} else {
            ButtonUtils.btnSMSEnable(mTimer, true);
        }
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 21296, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Integer division truncates, so 59,999 ms left shows "59s" rather than rounding up to 60.
		String timeLimit=millisUntilFinished / 1000+"s";
		mTimer.setText(timeLimit);
		if (noChangeTextColor){
			mTimer.setEnabled(false);
		} else {
            ButtonUtils.btnSMSEnable(mTimer, false);
        }
	}
}

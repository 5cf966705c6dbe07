/*
 * A countdown timer that prepares an EditText for input when it is built and shows its soft
 * keyboard once the countdown ends. The constructor gives the field focus, sets its input type,
 * and asks the activity window to keep the keyboard visible and resize the layout. Ticks do
 * nothing, and onFinish makes the final showSoftInput request.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NumberSoftShowTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数说明. * millisInFuture 倒计时的总数，单位毫秒 * countDownInterval 变化的频率 ，也即间隔多久调用一次 onTick()方法. *
     * editText 输入控件 * inputType editText的输入类型. *
     */
    private EditText editText;
    private InputMethodManager inputManager;
    Activity activity;

    // 倒计时结束后为editText再弹出一次软键盘
    public NumberSoftShowTimer(long millisInFuture, long countDownInterval, EditText editText, int inputType, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.editText = editText;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setInputType(inputType);
        this.activity = activity;
        // The input method manager is looked up once here so that onFinish can reuse it after the
        // delay.
        inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }


    @Override
    public void onFinish() {

        // A patch-supplied implementation takes the place of showing the keyboard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18753, new Class[0], void.class).isSupported) {
            return;
        }
        inputManager.showSoftInput(editText, 0);
    }
}

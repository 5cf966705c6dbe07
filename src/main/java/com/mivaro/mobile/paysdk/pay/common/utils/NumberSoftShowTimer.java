/*
 * Delays showing the soft keyboard for an EditText. The constructor focuses the field, sets its
 * input type and asks the window for a visible, resizing soft input; when the inherited
 * CountDownTimer finishes, onFinish shows the keyboard for that field. Ticks do nothing, so only
 * the total delay matters.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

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
    private EditText editText;
    private InputMethodManager inputManager;
    Activity activity;

    /**
     * The type argument goes to setInputType, so it takes InputType flags, and the focus changes
     * happen here, before the timer is started.
     */
    public NumberSoftShowTimer(long millisInFuture, long countDownInterval, EditText editText, int type,
                               Activity activity) {
        super(millisInFuture, countDownInterval);
        this.editText = editText;
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        this.editText.setInputType(type);
        this.activity = activity;
        inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void onFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21216, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        inputManager.showSoftInput(editText, 0);
    }

    public void onTick(long millisUntilFinished) {
    }
}

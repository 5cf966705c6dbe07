/*
 * Touch listener attached to the bound field that opens the safe keyboard popup on finger-up and
 * otherwise consumes touches. It reads popShown and touchEnabled from SafeKeyboardPopWindow to
 * decide when events fall through to the EditText's own handling.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyboardTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SafeKeyboardPopWindow popWindow;

    /**
     * Time of the latest ACTION_DOWN. It stays zero until the first press, and zero turns the
     * long-press test off.
     */
    long pressTime;

    KeyboardTouchListener(SafeKeyboardPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 18025, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = SystemClock.elapsedRealtime();
            // While the popup is shown and touch is enabled, returning false lets the EditText
            // handle the press itself.
            if (popWindow.popShown && popWindow.touchEnabled) {
                return false;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (popWindow.popShown && popWindow.touchEnabled && pressTime != 0) {
                // A press held longer than the long-press timeout is left to the view: with a 500
                // ms timeout, a 700 ms hold returns false and opens nothing.
                if (SystemClock.elapsedRealtime() - pressTime > ViewConfiguration.getLongPressTimeout()) {
                    return false;
                }
            }
            // An SNSafeEditText can block the popup by returning true from onInterceptEvent; other
            // views are cast straight to EditText.
            if (v instanceof SNSafeEditText) {
                boolean result = ((SNSafeEditText) v).onInterceptEvent(event);
                if (!result) {
                    popWindow.showPopWindow((EditText) v, event);
                }
            } else {
                popWindow.showPopWindow((EditText) v, event);
            }

        }
        // All remaining cases consume the event, so the view's default touch handling does not run
        // for them.
        return true;
    }

}

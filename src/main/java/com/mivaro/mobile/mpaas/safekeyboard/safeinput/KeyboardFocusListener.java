/*
 * Focus listener that dismisses the keyboard popup when the bound field loses focus.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SafeKeyboardPopWindow popWindow;

    KeyboardFocusListener(SafeKeyboardPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18026, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view's current focus is read instead of the hasFocus argument. Gaining focus does
        // nothing, because showing is driven by touches in KeyboardTouchListener.
        if (!v.hasFocus()) {
            popWindow.dismiss();
        }
    }
}

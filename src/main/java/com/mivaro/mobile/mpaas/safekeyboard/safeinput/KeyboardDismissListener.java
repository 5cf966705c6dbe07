/*
 * State listener that hides the given NewSafeKeyboard on every state change. It does not check
 * which state changed, so any notification hides the keyboard.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardDismissListener implements NewSafeKeyboard.StateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewSafeKeyboard keyboard;

    KeyboardDismissListener(NewSafeKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onStateChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard.hide();
    }
}

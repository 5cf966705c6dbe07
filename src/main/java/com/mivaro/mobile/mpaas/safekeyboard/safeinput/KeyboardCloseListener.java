/*
 * Enter-key listener that hides the given NewSafeKeyboard each time enter is reported. Unlike
 * PopWindowCloseListener, it does not dismiss the popup window.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardCloseListener implements NewSafeKeyboard.EnterListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewSafeKeyboard keyboard;

    KeyboardCloseListener(NewSafeKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard.hide();
    }
}

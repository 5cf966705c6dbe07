/*
 * Enter-key listener installed by SafeKeyboardPopWindow.initKeyboard. Pressing enter on the
 * keyboard calls dismiss(), which removes the popup window, resets scrolling and notifies the
 * popup's callback.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopWindowCloseListener implements NewSafeKeyboard.EnterListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SafeKeyboardPopWindow popWindow;

    PopWindowCloseListener(SafeKeyboardPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popWindow.dismiss();
    }
}

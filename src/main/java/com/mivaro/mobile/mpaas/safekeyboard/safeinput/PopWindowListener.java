/*
 * Back listener installed by SafeKeyboardPopWindow.initKeyboard. Pressing back on the keyboard
 * dismisses the popup through the same dismiss() path as enter and state changes.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopWindowListener implements NewSafeKeyboard.BackListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SafeKeyboardPopWindow popWindow;

    PopWindowListener(SafeKeyboardPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popWindow.dismiss();
    }
}

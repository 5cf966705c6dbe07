/*
 * State listener installed by SafeKeyboardPopWindow.initKeyboard that dismisses the popup on every
 * keyboard state change. dismiss() removes the window and then notifies the popup's
 * SafeInputCallback.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopWindowDismissListener implements NewSafeKeyboard.StateListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SafeKeyboardPopWindow popWindow;

    PopWindowDismissListener(SafeKeyboardPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onStateChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popWindow.dismiss();
    }

}

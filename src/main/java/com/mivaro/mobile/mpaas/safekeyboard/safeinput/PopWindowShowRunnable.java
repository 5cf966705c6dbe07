/*
 * Runnable that, when run, dismisses the popup currently stored on the SNSafeEditText and does
 * nothing if none has been assigned. As a Runnable it can be posted to run later on a Handler or
 * View.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopWindowShowRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect flag
    final SNSafeEditText editText;

    PopWindowShowRunnable(SNSafeEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //关闭弹窗
        SafeKeyboardPopWindow popWindow = editText.newSafeKeyboardPopWindow;
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }
}

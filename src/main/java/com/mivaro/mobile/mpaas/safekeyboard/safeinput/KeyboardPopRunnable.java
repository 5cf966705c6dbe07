/*
 * Runnable that, when run, opens the secure-keyboard popup for the SNSafeEditText it was built
 * with, using that field as the EditText target.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：为安全输入框弹出安全键盘
 */
public class KeyboardPopRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final SNSafeEditText safeEditText;

    KeyboardPopRunnable(SNSafeEditText safeEditText) {
        this.safeEditText = safeEditText;
    }

    @Override
    public void run() {
        // If a loaded patch handles the call, the patched code runs instead and the popup is not
        // shown here.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        safeEditText.newSafeKeyboardPopWindow.showPopWindow((EditText) safeEditText, null);
    }
}

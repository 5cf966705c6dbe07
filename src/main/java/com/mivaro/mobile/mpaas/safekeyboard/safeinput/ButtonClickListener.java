/*
 * Click listener that passes a click to the keyboard's state listener, but only on API level 25
 * (N_MR1) and above. On older levels, or when no state listener is set, a click does nothing.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewSafeKeyboard keyboard;

    ButtonClickListener(NewSafeKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call as handled, the method returns without running its own
        // body.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18018, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (keyboard.stateListener != null) {
                keyboard.stateListener.onStateChange();
            }
        }
    }
}

/*
 * Shows a confirmation dialog with two buttons, built from the given title, message, button texts
 * and listeners. The caller chooses whether the dialog can be cancelled. A patch registered on
 * changeQuickRedirect can take over the whole call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class DialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showConfirmDialog(Context context, CharSequence title, CharSequence content, boolean cancelable,
                                         CharSequence cancelText, View.OnClickListener cancelClickListener,
                                         CharSequence confirmText, View.OnClickListener confirmClickListener) {
        // The boolean is passed to the patch proxy boxed as a Byte holding 1 or 0, next to a
        // parallel array of parameter types that must stay in step with the argument array.
        if (PatchProxy.proxy(new Object[]{context, title, content, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelText, cancelClickListener, confirmText, confirmClickListener}, null, changeQuickRedirect, true, 4246, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cancel text and listener go to the left button and the confirm ones to the right.
        // The context is then cast to SNBaseActivity to show the dialog, so any other Context type
        // throws ClassCastException.
        CustomDialog customDialog = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(content)
                .setLeftButton(cancelText, R.color.act_myebuy_text_222222, R.color.white, cancelClickListener)
                .setRightButton(confirmText, R.color.act_myebuy_text_ff5500, R.color.white, confirmClickListener)
                .setCancelable(cancelable)
                .create();
        ((SNBaseActivity) context).showDialog(customDialog);
    }
}

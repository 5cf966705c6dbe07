/*
 * Confirm-click listener that calls a reflected Method on the object returned by the field's
 * getContext(). It passes the SNSafeEditText as the single argument, so the method must be
 * declared on that context's class and accept the field.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ConfirmMethodInvoker implements OnConfirmClickedListener {

    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect flag
    final SNSafeEditText editText;
    final Method method;

    ConfirmMethodInvoker(SNSafeEditText editText, Method method) {
        this.editText = editText;
        this.method = method;
    }

    @Override
    public void onConfirmClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18045, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the method is not accessible, or if it throws, the error is rethrown as an
            // unchecked IllegalStateException that keeps the cause, so onConfirmClicked declares
            // no checked exceptions.
            method.invoke(editText.getContext(), editText);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non " + "public method of the activity", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not execute method of the activity", e);
        }
    }
}

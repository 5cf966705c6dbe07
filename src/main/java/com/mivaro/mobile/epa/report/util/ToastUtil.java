/*
 * Shows short toasts through one reused Toast held weakly, so a new call replaces the current text
 * rather than queuing another toast; after the Toast is collected, the next call builds a fresh
 * one.
 */
package com.mivaro.mobile.epa.report.util;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {
    private static WeakReference<Toast> lastToast;

    public static void show(Context context, CharSequence text) {
        Toast toast = lastToast == null ? null : lastToast.get();
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            lastToast = new WeakReference<>(toast);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}

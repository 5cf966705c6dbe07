/*
 * Sets a TextView's text after the patch hook, passing an empty string whenever the text is null
 * or empty so the view always receives a non-null value.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setText(TextView textview, String text) {
        if (PatchProxy.proxy(new Object[]{textview, text}, null, changeQuickRedirect, true, 18891, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textview.setText("");
        } else {
            textview.setText(text);
        }
    }
}

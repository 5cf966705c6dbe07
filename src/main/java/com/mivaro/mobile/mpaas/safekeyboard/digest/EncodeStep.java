/*
 * Is the base of a chain of string transforms: each step wraps its subclass's transform output in
 * an optional prefix and suffix, then passes the result on to the next step if one is set.
 */
package com.mivaro.mobile.mpaas.safekeyboard.digest;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class EncodeStep {
    public static ChangeQuickRedirect changeQuickRedirect;
    EncodeStep next;
    String prefix;
    String suffix;
    String key;

    EncodeStep() {}

    public String encode(String originStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originStr}, this, changeQuickRedirect, false, 17935,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prefix and suffix wrap the output, not the input; for example, prefix "a", suffix "z"
        // and a transform giving "X" yield "aXz", which is what next receives.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
        }
        sb.append(transform(originStr));
        if (!TextUtils.isEmpty(suffix)) {
            sb.append(suffix);
        }
        if (next != null) {
            return next.encode(sb.toString());
        }
        return sb.toString();
    }

    abstract String transform(String originStr);
}

/*
 * Checks whether the clipboard text holds a code wrapped in a separator: exactly 11 characters
 * between "$" signs, or 7 to 20 characters between "€" signs.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.text.TextUtils;

public class SecretCodeUtil {

    /**
     * Returns false for a null context without reading the clipboard.
     */
    public static boolean containMsgSecret(Context context) {
        boolean flag = false;
        if (null != context) {
            String s = getClipboardContent(context);
            String msgSecret = containMsgSecret(s, "$", 11, 11);
            String couponsSecret = containMsgSecret(s, "€", 7, 20);
            if (!TextUtils.isEmpty(msgSecret) || !TextUtils.isEmpty(couponsSecret)) {
                flag = true;
            }
        }
        return flag;
    }

    private static String containMsgSecret(String s, String sep, int minlend, int maxlend) {
        String match = "";
        if (TextUtils.isEmpty(s)) {
            return match;
        }
        // Uses the outermost pair of separators, so any inner separators stay in the candidate.
        // Example: "a$12345678901$b" gives indexes 1 and 13, and the 11 characters between them
        // match.
        int firstIndex = s.indexOf(sep);
        int lastIndex = s.lastIndexOf(sep);
        String src = null;
        if (firstIndex > -1 && lastIndex > firstIndex) {
            src = s.substring(firstIndex + 1, lastIndex);
        }
        // With one separator or none, src stays null and the empty string is returned.
        if (src != null && src.length() >= minlend && src.length() <= maxlend) {
            return src;
        }
        return match;
    }

    /**
     * acquire content of clipboard
     */
    private static String getClipboardContent(Context context) {
        return ClipboardUtil.getClipboardText(context, false);
    }
}

/*
 * Static string helpers: one reads the first clipboard item as text, and two convert between a
 * full region code and a two-character short code. getRegionCode and joinRegionCode work as rough
 * inverses. The first takes characters 3 and 4 out of a 5- or 7-character code, and the second
 * adds a prefix to a 2-character code. Input of any other length passes through unchanged, and
 * empty or null input gives an empty string.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 区域编码工具类。
 */
public class RegionCodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 读取剪贴板内的文本内容
     */
    public static String readClipboardText(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5822, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Falls through to an empty string when the clipboard service is missing, has no primary
        // clip, or the clip has no items.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                try {
                    // coerceToText turns a non-text item, such as a URI or intent, into text; a
                    // SecurityException while reading it gives an empty string.
                    CharSequence charSequence = item.coerceToText(context);
                    return charSequence.toString();
                } catch (SecurityException e) {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * 从长度为5或7的区域编码中截取第4、5位作为区域编码，其他长度原样返回。
     */
    public static String getRegionCode(String srcCode) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcCode}, null, changeQuickRedirect, true, 5823, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(srcCode)) {
            return "";
        } else {
            int len = srcCode.length();
            if (len == 7 || len == 5) {
                // For example, "1234567" gives "45" and "12345" gives "45", while a 6-character
                // code is returned whole.
                return srcCode.substring(3, 5);
            }
            return srcCode;
        }
    }

    /**
     * 和{@linkplain #getRegionCode(String) getRegionCode}相反，该方法给2位的区域编码字符串拼接上前缀，其他长度原样返回。
     */
    public static String joinRegionCode(String prefix, String srcCode) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix, srcCode}, null, changeQuickRedirect, true, 5824, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(srcCode)) {
            return "";
        }

        int len = srcCode.length();
        // For example, prefix "ab" with "45" gives "ab45", while "456" is returned unchanged.
        return (len == 2) ? (prefix + srcCode) : srcCode;
    }
}

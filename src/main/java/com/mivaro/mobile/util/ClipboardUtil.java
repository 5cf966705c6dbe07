/*
 * Copies text to the system clipboard, reads from it and clears it. Reads are gated by a stored
 * switch, and the last text read is cached in a static field. getClipboardText with fromSystem set
 * to true reads the primary clip and refreshes the cache; with false it returns the cache without
 * touching the clipboard. clearClipboard empties both the clipboard and the cache, while copyText
 * writes only the clipboard and leaves the cache as it was.
 */
package com.mivaro.mobile.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 剪切板操作工具类
 *
 */
public final class ClipboardUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the text of the last successful system read and is returned as is when fromSystem is
     * false, so it can be stale or null.
     */
    private static String lastClipData = null;

    private ClipboardUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 复制文本
     *
     * @param context 上下文信息
     * @param text    剪切板内容
     */
    public static void copyText(Context context, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 32756, new Class[]{Context.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                cm.setPrimaryClip(ClipData.newPlainText("text", text));
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * 获取剪切板最新内容
     *
     * @param context
     * @return
     */
    public static String getClipboardText(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32757, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The one-argument form always reads fresh from the system clipboard.
        return getClipboardText(context, true);
    }

    /**
     * 获取剪切板最新内容
     *
     * @param context
     * @return
     */
    public static String getClipboardText(Context context, boolean fromSystem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(fromSystem ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32758, new Class[]{Context.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (context == null) {
            return null;
        }
        // With the switch off, both modes return null, even when a cached value exists.
        if (!getClipBoardSwitch()) {
            return null;
        }
        if (!fromSystem) {
            return lastClipData;
        }
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            ClipData clip = cm != null ? cm.getPrimaryClip() : null;
            if (clip != null && clip.getItemCount() > 0) {
                // Only the first item is used, and coerceToText turns non-text items into text. An
                // empty clip or an exception returns null and leaves the cache unchanged.
                lastClipData = clip.getItemAt(0).coerceToText(context).toString();
                return lastClipData;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean getClipBoardSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32759, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing value counts as "1", so the switch stays on until some other value is stored
        // under this key.
        String openClipboard = SuningSP.getInstance().getPreferencesVal("KEY_CLIPBOARD_SWITCH_LOCAL", "1");
        return "1".equals(openClipboard);
    }

    /**
     * 清空剪切板
     *
     * @param context 上下文信息
     */
    public static void clearClipboard(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32760, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                cm.setPrimaryClip(ClipData.newPlainText("text", ""));
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
        // The cache is reset even when the clipboard write fails, so a later cached read returns
        // null.
        lastClipData = null;
    }
}

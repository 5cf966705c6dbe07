/*
 * Shows icon-font glyphs in a TextView. An HTML-style numeric character reference, given directly
 * or through a string resource, is turned into its characters and displayed with the bundled
 * typeface at fonts/iconfont.ttf.
 */
package com.mivaro.mobile.util;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.module.Module;

public class IconFontUtils {

    /**
     * 将"&#x...;"或"&#...;"形式的unicode字符串转成对应字符
     *
     */
    private static String unicode2String(String unicode) {
        // Null or empty input gives an empty string; input that starts with neither "&#x" nor "&#"
        // is returned unchanged.
        if (TextUtils.isEmpty(unicode)) {
            return "";
        }
        try {
            StringBuffer string = new StringBuffer();
            if (unicode.startsWith("&#x")) {
                // Strips every "&#x" and splits on ';', so "&#xe601;&#xe602;" gives two
                // characters. The cast to char keeps only 16 bits, so values above 0xFFFF do not
                // survive.
                String[] hex = unicode.replace("&#x", "").split(";");
                for (int i = 0; i < hex.length; i++) {
                    // 转换出每一个代码点
                    int data = Integer.parseInt(hex[i], 16);
                    // 追加成string
                    string.append((char) data);
                }
                return string.toString();
            } else if (unicode.startsWith("&#")) {
                // Decimal references work the same way: "&#20013;" parses 20013 in base 10 and
                // appends that character.
                String[] hex = unicode.replace("&#", "").split(";");
                for (int i = 0; i < hex.length; i++) {
                    // 转换出每一个代码点
                    int data = Integer.parseInt(hex[i], 10);
                    // 追加成string
                    string.append((char) data);
                }
                return string.toString();
            }
        } catch (Exception e) {
            // If any piece fails to parse, the whole input is returned as it was, not a partial
            // result.
            return unicode;
        }
        return unicode;
    }

    /**
     * 设置字体
     */
    public static void setIconFont(TextView mMainContentTv, String unicode) {
        if (TextUtils.isEmpty(unicode) || mMainContentTv == null) {
            return;
        }
        final String unicode2String = unicode2String(unicode);
        try {
            // The typeface is loaded from the application's assets on every call; if that fails,
            // the exception is caught and the text is not set.
            final Typeface mIconFont = Typeface.createFromAsset((Module
                    .getApplication()).getAssets(), "fonts/iconfont.ttf");
            mMainContentTv.setTypeface(mIconFont);
            mMainContentTv.setText(unicode2String);
        } catch (Exception e) {
        }
    }

    /**
     * 设置字体
     */
    public static void setIconFont(TextView mMainContentTv, int iconFontId) {
        // Resource ids that are zero or negative are skipped; otherwise the string resource is
        // read and handled like a reference passed in directly.
        if (iconFontId <= 0 || mMainContentTv == null) {
            return;
        }
        final String unicode = Module.getApplication()
                .getString(iconFontId);
        setIconFont(mMainContentTv, unicode);
    }
}

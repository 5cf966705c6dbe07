/*
 * Formats numeric strings for display and manages the soft keyboard. formatAmount and
 * formatWanAmount both pass their input to groupDigits with groups of three, two decimals and a
 * comma. They then repair a leading "-," that groupDigits produces when a negative number's digit
 * count is a multiple of three. truncateToWidth cuts a string to a display width in which CJK
 * ideographs count double, and the keyboard methods show or hide the input method through
 * InputMethodManager. Each method first lets PatchProxy answer the call when it reports the call
 * as supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * EditText/TextView 输入控件辅助类。
 * <p>
 * 如显示控制、强制键盘等。
 */
public class TextInputHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String formatAmount(String amount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 5376, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Null, empty and the literal text "null" all display as "0".
        if (amount == null || amount.length() < 1 || "null".equals(amount)) {
            return "0";
        }
        String s = groupDigits(amount, 3, 2, ',');
        // The sign counts as an integer digit in groupDigits, so "-123456" comes back as
        // "-,123,456" and is repaired here to "-123,456".
        if (s.startsWith("-,")) {
            s = s.replace("-,", "-");
        }
        return s;
    }

    /**
     * 金额超过1万时，转换为x.xx万
     */
    public static String formatWanAmount(String amount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 5377, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (amount == null || amount.length() < 1 || "null".equals(amount)) {
            return "0";
        }
        boolean shouldAddWan = false;
        String str;
        try {
            // Non-numeric input makes parseDouble throw, and the amount is then returned unchanged
            // and ungrouped.
            double dAmount = Double.parseDouble(amount);
            // The test is strictly greater than 10000, so 10000 itself stays in plain form and
            // negative amounts are never converted. For example, "123456" becomes 12.3456, is
            // formatted as "12.35", is grouped unchanged, and is suffixed to "12.35万".
            if (dAmount > 10000.0) {
                shouldAddWan = true;
                dAmount /= 10000.0;
                // Locale.US guarantees a '.' decimal point, which groupDigits searches for to find
                // the end of the integer part.
                str = String.format(Locale.US, "%.2f", dAmount);
            } else {
                // Unconverted amounts are grouped from the original string, not from the parsed
                // double.
                str = amount;
            }
        } catch (NumberFormatException e) {
            return amount;
        }

        String s = groupDigits(str, 3, 2, ',');
        if (s.startsWith("-,")) {
            s = s.replace("-,", "-");
        }
        if (shouldAddWan) {
            s = s + "万";
        }

        return s;
    }

    //从整数部分向前开始每 groupSize 位 用分隔符 separator 分段
    // decimalDigits 保留多少位小数
    public static String groupDigits(String strDigits, int groupSize, int decimalDigits, char separator) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strDigits, new Integer(groupSize), new Integer(decimalDigits), new Character(separator)}, null, changeQuickRedirect, true, 5378, new Class[]{String.class, int.class, int.class, char.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Any missing input or out-of-range parameter yields "0". Because char is unsigned,
        // separator <= 0 only catches the zero character.
        if (strDigits == null || strDigits.length() < 1
                || groupSize <= 0 || decimalDigits < 0 || separator <= 0
                ) {
            return "0";
        }

        StringBuilder sb = new StringBuilder();
        boolean bHasDotSign = false;

        // Without a dot, the whole string is treated as the integer part, and bHasDotSign later
        // decides whether a new dot and zeros are appended.
        int indexDotSign = strDigits.indexOf('.');
        if (indexDotSign == -1) {
            indexDotSign = strDigits.length();
            bHasDotSign = false;
        } else {
            bHasDotSign = true;
        }

        //如果没法分幾層，就把小數分完即可
        int tmpIndex = indexDotSign - groupSize;
        // Integer parts no longer than groupSize, counting any sign, need no separator and are
        // handled in this branch, where the decimals are rounded or padded.
        if (tmpIndex <= 0) {
            if (bHasDotSign) {
                int indexLast = indexDotSign + decimalDigits;
                int strDigitsLastIndex = strDigits.length() - 1;
                if (decimalDigits == 0) {
                    sb.append(strDigits.substring(0, indexDotSign));
                } else if (indexLast < strDigitsLastIndex) {
                    // Reads the first digit past the kept decimals. With "12.345" and two decimals
                    // it is 5, so 12.34 moves one unit of 0.01 away from zero to 12.35, and
                    // "-12.345" becomes -12.35.
                    String tmpDecimalStr = strDigits.substring(indexLast + 1, indexLast + 2);
                    int tmpDecimalInt = Integer.parseInt(tmpDecimalStr);
                    if (tmpDecimalInt > 4) {
                        //第三位小數大於4時進位
                        BigDecimal bdSrc = new BigDecimal(strDigits.substring(0, indexLast + 1));
                        BigDecimal bdDest = strDigits.startsWith("-")
                                ? bdSrc.subtract(BigDecimal.ONE.movePointLeft(decimalDigits))
                                : bdSrc.add(BigDecimal.ONE.movePointLeft(decimalDigits));
                        sb.append(bdDest.toString());
                    } else {
                        sb.append(strDigits.substring(0, indexLast + 1));
                    }
                } else {
                    // The input has no more decimals than requested, so zeros are padded: "12.3"
                    // becomes "12.30" and "12.34" gets none.
                    sb.append(strDigits);
                    tmpIndex = indexLast - strDigitsLastIndex; //幾個0
                    int i = 0;
                    for (i = 0; i < tmpIndex; ++i) {
                        sb.append('0');
                    }
                }
            } else {
                // With no dot in the input, a dot and decimalDigits zeros are added, so "12"
                // becomes "12.00".
                if (decimalDigits > 0) {
                    sb.append(strDigits);
                    sb.append('.');
                    for (int i = 0; i < decimalDigits; ++i) {
                        sb.append('0');
                    }
                } else {
                    sb.append(strDigits);
                }
            }

            return sb.toString();
        }

        //先找到第一組的結束位置，再每 groupSize 位插入分隔符
        do {
            // Steps tmpIndex down to the zero-or-negative offset where the first, possibly short,
            // group would start. The next loop steps it back up by groupSize, emitting each group
            // that ends before the dot.
            tmpIndex -= groupSize;
        } while (tmpIndex > 0);

        int startIndex = 0;
        // For "1234567.891", tmpIndex goes 4, 1, -2. This loop then cuts at 1 and 4, emitting "1,"
        // and "234,", and stops at 7, the dot.
        do {
            tmpIndex += groupSize;
            if (tmpIndex >= indexDotSign) {
                break;
            }
            sb.append(strDigits.substring(startIndex, tmpIndex));
            sb.append(separator);
            startIndex = tmpIndex;
        } while (true);

        // The last group runs from the last cut to the dot, giving "1,234,567" in that example.
        sb.append(strDigits.substring(startIndex, indexDotSign));

        //有小數點，就分幾位小數，處理添加
        if (bHasDotSign) {
            int indexLast = indexDotSign + decimalDigits;
            int strDigitsLastIndex = strDigits.length() - 1;
            // Decimals here are cut, not rounded, so ".891" keeps ".89". With decimalDigits 0, the
            // dot and the decimals are dropped.
            if (decimalDigits != 0) {
                if (indexLast <= strDigitsLastIndex) {
                    sb.append(strDigits.substring(indexDotSign, indexLast + 1));
                } else {
                    sb.append(strDigits.substring(indexDotSign, strDigitsLastIndex + 1));
                    tmpIndex = indexLast - strDigitsLastIndex; //幾個0
                    int i = 0;
                    for (i = 0; i < tmpIndex; ++i) {
                        sb.append('0');
                    }
                }
            }
        } else {
            if (decimalDigits > 0) {
                sb.append('.');
                for (int i = 0; i < decimalDigits; ++i) {
                    sb.append('0');
                }
            }
        }

        return sb.toString();
    }

    public static String truncateToWidth(String name, int displayMaxWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, new Integer(displayMaxWidth)}, null, changeQuickRedirect, true, 5379, new Class[]{String.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int curWidth = 0;
        StringBuilder result = new StringBuilder();
        try{
            for (int i = 0; i < name.length(); ++i) {
                String tmpChar = name.substring(i, i + 1);
                // Characters in U+4E00..U+9FA5 count as width 2 and all others as 1; each step
                // looks at a single UTF-16 unit.
                if (tmpChar.matches("[\u4e00-\u9fa5]")) {
                    curWidth += 2;
                } else {
                    curWidth += 1;
                }
                // For "ab中文" with width 4, the ideograph reaches exactly 4 and is kept, giving
                // "ab中". With width 3 it overshoots, so "ab" is returned. No ellipsis is added in
                // either case.
                if (curWidth == displayMaxWidth) {
                    result.append(tmpChar);
                    return result.toString();
                } else if (curWidth > displayMaxWidth) { //越界，则前一个字符合理
                    return result.toString();
                } else {
                    result.append(tmpChar);
                }
            }
        }catch (Exception e){
            return  name;
        }

        // The whole string fits within the width, so it is returned as is.
        return name;
    }

    public static void showKeyboard(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 5380, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // showSoftInput acts on the view that holds input focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5381, new Class[]{Activity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View curFocusView = activity.getCurrentFocus();
        if (imm != null && curFocusView != null) {
            IBinder binder = curFocusView.getWindowToken();
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    public static void hideKeyboard(Context context, View boundView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, boundView}, null, changeQuickRedirect, true, 5382, new Class[]{Context.class, View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && boundView != null) {
            // Uses the given view's window token, so this works even when no view has focus; a
            // null view does nothing.
            IBinder binder = boundView.getWindowToken();
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }
}

/*
 * Static helpers for formatting money amounts, masking names, ID numbers, logon IDs and phone
 * numbers, building MD5 hex strings, writing to the clipboard, hiding the soft keyboard,
 * converting dp to px, and filtering or checking phone-number text. Most methods first pass their
 * arguments to PatchProxy.proxy with the shared changeQuickRedirect field. When the patch reports
 * the call as supported, they return its result; otherwise they run their own body. The masking
 * methods share hideString, which builds a left slice, a fixed mask and a right slice, and
 * isValidPhoneNumber combines the mobile and landline regex checks. The deprecated forwarders hand
 * the call straight to AppInfoUtil or DeviceInfoUtil without the patch check.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FunctionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 以万为单位，保留一位小数
     */
    public static String convertMoney2Wan(String money) {
        // Every patched method starts this way: if a patch handles the call, its result is
        // returned and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{money}, null, changeQuickRedirect, true, 12640,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The amount is divided by 10000 and rounded to one decimal with DecimalFormat's default
        // half-even rounding, so "123456" gives 12.3456 and then "12.3". The #0 pattern keeps a
        // leading zero, so "5000" gives "0.5"; a null or non-numeric string throws.
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(Double.valueOf(money) / 10000);
    }


    /**
     * 格式化保留两位小数
     */
    public static String formatMoney(double price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 12641,
                new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // There are always two fraction digits and at least one integer digit: 3.14159 gives
        // "3.14" and 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(price);
    }
    /**
     * 根据认证标识，转换成相应枚举值
     *
     * @param authFlagSimple
     * @return
     * @deprecated
     */
    @Deprecated
    public static String getAuthFlag(String authFlagSimple) {
        // Each of the three codes shifts down by one ("01" to "00", "02" to "01", "03" to "02").
        // Any other value, including null, is returned unchanged, and unlike the patched methods
        // there is no PatchProxy hook.
        if ("01".equals(authFlagSimple)) {
            return "00";
        } else if ("02".equals(authFlagSimple)) {
            return "01";
        } else if ("03".equals(authFlagSimple)) {
            return "02";
        }
        return authFlagSimple;
    }

    // 生成MD5串
    public static String getMD5Str(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 12642,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // reset clears any earlier digest state before the UTF-8 bytes of value are hashed; a
            // null value throws NullPointerException here.
            messageDigest.update(value.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException nsae) {
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("UnsupportedEncodingException", e.getMessage());
        }
        if (messageDigest == null) {
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        // Each byte is masked to 0..255 and written as lowercase hex, with a leading 0 when
        // toHexString gives one digit (byte 0x0A becomes "0a"), so the 16-byte digest always
        // becomes 32 characters.
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }


    /**
     * 用户名:屏蔽第一个字为*
     *
     * @param userName 用户名
     * @return java.lang.String
     */
    public static String getFormatUserName(String userName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userName}, null, changeQuickRedirect, true, 12643,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null and empty names are returned as they are.
        if (TextUtils.isEmpty(userName) || userName.length() < 1) {
            return userName;
        }
        // Only the first character is replaced: "abcd" becomes "*bcd", and a one-character name
        // becomes "*".
        userName = "*" + userName.substring(1, userName.length());
        return userName;
    }

    /**
     * 身份证号格式化
     * <p>
     * 保留首尾各一位，中间固定为16个*，才可以让**排列整齐.
     *
     * @param idcardNo 身份证号码
     * @return java.lang.String
     */
    public static String getFormatIDNo(String idcardNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{idcardNo}, null, changeQuickRedirect, true, 12644,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder resultStri = new StringBuilder();
        // Null input, or input shorter than 10 characters, yields an empty string rather than the
        // input.
        if (!TextUtils.isEmpty(idcardNo) && idcardNo.length() >= 10) {
            resultStri.append(idcardNo.substring(0, 1));
            // The mask length is fixed at 16 whatever the input length, so the output is always 18
            // characters: "A12345678Z" becomes "A****************Z".
            int countX = 16;
            for (int i = 0; i < countX; i++) {
                resultStri.append('*');
            }
            resultStri.append(idcardNo.substring(idcardNo.length() - 1, idcardNo.length()));
        }

        return resultStri.toString();
    }

    /**
     * usidNo格式化
     *
     * @param usidNo 登陆帐号
     * @return 格式化后帐号
     */
    public static String getFormatLogonId(String usidNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{usidNo}, null, changeQuickRedirect, true, 12645,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input gives "", never null.
        if (TextUtils.isEmpty(usidNo)) {
            return "";
        }
        if (usidNo.indexOf("@") > 0) {
            int endPosFix = usidNo.indexOf("@");
            return hideString(usidNo.substring(0, endPosFix), 2, 1, "***") + usidNo.substring(endPosFix);
        } else {
            // Other IDs keep 3 leading and 2 trailing characters around six stars: "13812345678"
            // becomes "138******78".
            return hideString(usidNo, 3, 2, "******");
        }
    }

    /**
     * 格式化手机号码
     *
     * @param phoneNumber 手机号码
     * @return 格式化后的手机号码
     */
    public static String getFormatPhoneNumber(String phoneNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 12646,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        } else {
            // This keeps 3 leading and 4 trailing characters: "13812345678" becomes "138****5678".
            return hideString(phoneNumber, 3, 4, "****");
        }
    }

    /**
     * 屏蔽字符串
     *
     * @param sourceStr     原字符串
     * @param leftRemainNum 保留左侧字符数
     * @param rightMaskNum  保持右侧字符数
     * @param hideStr       屏蔽字符串
     * @return 格式化后的字符串
     */
    private static String hideString(String sourceStr, int leftRemainNum, int rightMaskNum, String hideStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceStr, new Integer(leftRemainNum), new Integer(rightMaskNum), hideStr}, null, changeQuickRedirect, true, 12647,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The output is the left part, then hideStr, then the right part. The two parts are chosen
        // independently, so for strings shorter than leftRemainNum + rightMaskNum they overlap and
        // repeat characters.
        StringBuilder resultStr = new StringBuilder();
        int strLen = sourceStr.length();
        int i;         // 拼装字符串

        // When the string is shorter than the left count, the whole string is written and its last
        // character is repeated up to the count: "ab" with 3 gives "abb". sourceStr must be
        // non-null and, for a positive count, non-empty, which the callers ensure.
        if (strLen < leftRemainNum) {        // 保留字符数大于当前字符数
            // 补充前面的字符
            resultStr.append(sourceStr);
            i = leftRemainNum - strLen;
            for (; i > 0; i--) {
                resultStr.append(sourceStr.substring(strLen - 1, strLen));
            }
        } else {
            // 补充前面的字符
            resultStr.append(sourceStr.substring(0, leftRemainNum));
        }
        // 屏蔽字符串
        resultStr.append(hideStr);

        // On the right side, the first character is repeated before the whole string, so "ab" with
        // 4 gives "aaab". With both rules, getFormatPhoneNumber("12") returns "122****1112".
        if (strLen < rightMaskNum) {
            // 补充后面的字符
            i = rightMaskNum - strLen;
            for (; i > 0; i--) {
                resultStr.append(sourceStr.substring(0, 1));
            }
            resultStr.append(sourceStr);
        } else {
            // 补充后面的字符
            resultStr.append(sourceStr.substring(strLen - rightMaskNum, strLen));
        }
        return resultStr.toString();
    }

    /**
     * 保留两位小数
     *
     * @param money
     * @return
     */
    public static String showMoneyWithTwoDecimal(String money) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{money}, null, changeQuickRedirect, true, 12648,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This gives the same output as formatMoney but takes a string: "0.5" gives "0.50", and
        // null or non-numeric input throws.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(Double.parseDouble(money));
    }

    @Deprecated
    public static String getTopPackage(Context context) {
        return AppInfoUtil.getTopPackage(context);
    }

    /**
     * 拷贝到系统粘贴板
     *
     * @param ctx
     * @param msg
     */
    @SuppressWarnings("deprecation")
    public static boolean setClipboard(Context ctx, String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, msg}, null, changeQuickRedirect, true, 12649,
                new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Above API 11 (HONEYCOMB) the ClipData-based manager is used, and at or below it the
        // older text-only manager. Both come from CLIPBOARD_SERVICE, so only the cast differs.
        if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is the clip's description label, not part of the copied content.
            ClipData clip = ClipData.newPlainText("Label", msg);
            clipboard.setPrimaryClip(clip);
            // The result only reports that some clip is present after the write, not that it
            // equals msg.
            if (clipboard.hasPrimaryClip()) {
                return true;
            }
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg);
            if (clipboard.hasText()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 统一监控打包时间格式
     *
     * @return 打包以后的时间
     */
    public static String monitorFormatTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12650,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, unshared.
        // The output uses the device's default time zone in yyyy-MM-dd HH:mm:ss order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

    /**
     * 隐藏输入法
     *
     * @param activity 隐藏输入法所在activity
     */
    public static void hideSoftInputFromWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12651,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when no view has focus or the focused view has no window token; the 0
        // flag passes no extra hide options.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 收起键盘
     *
     * @param context
     * @param view    软件盘弹起的view
     */
    public static void hideSoftInputByView(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 12652,
                new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // There is no null check here, so context and view must be non-null.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 判断是否有虚拟导航栏，有的话返回true
     *
     * @param context
     * @return
     */
    @Deprecated
    public static boolean checkDeviceHasNavigationBar(Context context) {
        return DeviceInfoUtil.checkDeviceHasNavigationBar(context);
    }

    /**
     * 获取虚拟导航栏高度
     *
     * @param context
     * @return
     */
    @Deprecated
    public static int getNavigationBarHeight(Context context) {
        return DeviceInfoUtil.getNavigationBarHeight(context);
    }

    /**
     * @param context
     * @param dipValue
     * @return int
     * @MethodsDescription 用来将dip转换成为px
     */
    public static int dip2px(Context context, float dipValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 12653,
                new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null context yields 0 instead of throwing.
        if (context == null) {
            return 0;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static synchronized boolean isSnFinanceApp(Context context) {
        return AppInfoUtil.isSnFinanceApp(context);
    }

    public static String filterSpecialSymbol(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 12654,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // The class removes ASCII punctuation plus backslash, double quote and full-width Chinese
        // punctuation, while letters, digits, inner spaces, '-' and '_' remain. trim then drops
        // leading and trailing whitespace, so " a@b c! " becomes "ab c".
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?！￥%……（）——【】‘；：”“’。，、？\"\\\\]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static String filterOnlyDigit(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 12655,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Every character other than ASCII 0-9 is removed, so "+86 138-0000" becomes "861380000".
        // Null and empty input come back unchanged.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 是否是有效的手机号
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 12656,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The mobile format is tried first, and a match on either check makes the number valid.
        // Null or empty input fails both.
        return isMobilePhoneNumber(phoneNumber) || isPhoneNumber(phoneNumber);
    }

    /**
     * 是否是有效的家庭电话
     *
     * @param phoneNumber
     * @return
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 12657,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // regEx1 needs a leading 0, a 2–3 digit code with no zeros, then 5–10 digits, so
        // "02112345678" matches. regEx2 needs 6–9 digits not starting with 0, so "87654321"
        // matches.
        String regEx1 = "^[0][1-9]{2,3}[0-9]{5,10}$";
        String regEx2 = "^[1-9]{1}[0-9]{5,8}$";
        boolean result1 = false;
        // Length alone picks the pattern: more than 9 characters goes to regEx1, so a 10-character
        // number without a leading 0 fails.
        if (phoneNumber.length() > 9) {
            Pattern p1 = Pattern.compile(regEx1);
            Matcher m1 = p1.matcher(phoneNumber);
            result1 = m1.matches();
        } else {
            Pattern p2 = Pattern.compile(regEx2);
            Matcher m2 = p2.matcher(phoneNumber);
            result1 = m2.matches();
        }
        return result1;
    }

    /*
       * 是否是有效的手机号
       */
    public static boolean isMobilePhoneNumber(String phoneNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 12658,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        String regEx = "^[1][345789][0-9]{9}$"; // 以1开头，第二位为3/4/5/7/8/9中的一个，后接9位数字[0-9]，总共11位。
        Pattern p = Pattern.compile(regEx);
        // matches() needs the whole string to fit, so "+8613812345678" or a number with spaces
        // fails, and "16012345678" fails on its second digit.
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


}

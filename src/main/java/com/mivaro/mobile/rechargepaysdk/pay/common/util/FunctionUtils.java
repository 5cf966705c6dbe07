/*
 * Static helpers for the cashier screens: parsing compact timestamps, closing the soft keyboard,
 * MD5 hex digests, masking login ids, trimming text at the first markup character, checking
 * connectivity, blank-string tests and building the encrypted password field. Every method first
 * passes its arguments to PatchProxy.proxy with changeQuickRedirect, and when the proxy reports
 * isSupported it returns the patch result and skips its own body. getMD5Str and getEncryPwdStr
 * each write PaySwitchUtil.encryptAlgorithm, so that shared value names whichever of the two ran
 * last. getEncryPwdStr builds on getCommonMD5Str, and getFormatLogonId builds on hideString.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.TimeUtil;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.RSACoder;
import com.mivaro.mobile.paysdk.kernel.utils.net.PaySyncServerTimeUtil;
import com.mivaro.mobile.rechargepaysdk.pay.CashierApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 函数库工具类
 *
 */
public class FunctionUtils {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // =================================================================== //
    // 日期时间定义                                                        //
    // =================================================================== //
    static SimpleDateFormat dateyMdhms = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    /**
     * 格式化日期 时分秒毫秒
     *
     * @param strDate
     * @return
     */
    public static java.util.Date formatyMdhms(String strDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strDate}, null, changeQuickRedirect, true, 22946, new Class[]{String.class}, java.util.Date.class);
        if (proxyResult.isSupported) {
            return (java.util.Date) proxyResult.result;
        }
        // The current time is the fallback. Input that does not parse with yyyyMMddHHmmssSSS
        // returns the moment of the call, after the exception is logged, rather than null.
        java.util.Date currentDate = new java.util.Date();
        try {
            currentDate = dateyMdhms.parse(strDate);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return currentDate;
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param atyInfo
     */
    public static void hideSoftInputFromWindow(Activity atyInfo) {
        if (PatchProxy.proxy(new Object[]{atyInfo}, null, changeQuickRedirect, true, 22947, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when the activity has no focused view, or when that view has no window
        // token. The focused view's token tells the input method service which window's keyboard
        // to close.
        if (null != atyInfo.getCurrentFocus() && null != atyInfo.getCurrentFocus().getWindowToken()) {
            InputMethodManager imm = (InputMethodManager) CashierApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(atyInfo.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 根据View 隐藏虚拟键盘
     *
     * @param context
     * @param view
     */
    public static void hideSoftInputByView(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 22948, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike hideSoftInputFromWindow, this makes no focus or token check and uses the given
        // view's token directly. The input method service comes from the context passed in, not
        // from the application instance.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * MD5 签名
     *
     * @param strSrc
     * @return
     */
    public static String getMD5Str(String strSrc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strSrc}, null, changeQuickRedirect, true, 22949, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Records MD5 as the active algorithm in shared PaySwitchUtil state before hashing.
        // Setting this field is the only difference from getCommonMD5Str.
        PaySwitchUtil.encryptAlgorithm = "MD5";
        MessageDigest messageDigest = null;
        try {
            // The text is hashed as UTF-8 bytes, so the digest does not depend on the device's
            // default charset. A null strSrc throws NullPointerException, which neither catch
            // block handles.
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(strSrc.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e);
            // A missing MD5 provider ends the process with status -1. A failed UTF-8 lookup, in
            // the next branch, makes the method return null instead.
            System.exit(-1);
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        // Each of the 16 digest bytes becomes two lowercase hex digits. Masking with 0xFF turns
        // the signed byte into 0..255, and values below 16 get a leading zero: byte 0x0A gives
        // "a", written as "0a". The result is therefore always 32 characters.
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }



    /**
     * MD5 签名
     *
     * @param strSrc
     * @return
     */
    public static String getCommonMD5Str(String strSrc) {
        // Same MD5 hex routine as getMD5Str, but it leaves PaySwitchUtil.encryptAlgorithm
        // untouched. That lets getEncryPwdStr call it without overwriting the algorithm it has
        // just set.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strSrc}, null, changeQuickRedirect, true, 22950, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(strSrc.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e);
            System.exit(-1);
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * 脱敏展示手机号或者邮箱号
     *
     * @param logonId
     * @return
     */
    public static String getFormatLogonId(String logonId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logonId}, null, changeQuickRedirect, true, 22951, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(logonId)) {
            return "";
        } else if (logonId.indexOf("@") > 0) {
            return hideString(logonId.substring(0, logonId.indexOf("@")), 2, 1, "***") + logonId.substring(logonId.indexOf("@"));
        } else {
            return hideString(logonId, 3, 2, "******");
        }
    }

    /**
     * 使用给定标记语将字符串中间替换成自己想要的效果
     *
     * @param str    前 3 后 2
     * @param left   想要展示左几位
     * @param right  想要需要右几位
     * @param symbol 请替换符号
     * @return 替换后内容
     */
    private static String hideString(String str, int left, int right, String symbol) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Integer(left), new Integer(right), symbol}, null, changeQuickRedirect, true, 22952, new Class[]{String.class, int.class, int.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The result is left part + symbol + right part, with the two ends taken independently.
        // Input no longer than left plus right is therefore shown in full: "abcd" with left 3 and
        // right 2 gives "abc******cd".
        StringBuilder result = new StringBuilder();
        int len_value = str.length();
        // A string shorter than left is padded with its last character: "ab" with left 3 gives
        // "abb".
        if (len_value < left) {
            result.append(str);
            //如果字段总数小于需要显示的左位数，左为为总数，多余左位使用最后一位补全
            int i = left - len_value;
            while (i > 0) {
                int lastNum = len_value - 1;//减一为当前最后一位
                result.append(str.substring(lastNum, len_value));//获取最后一位对象
                i--;
            }
        } else {
            result.append(str.substring(0, left));//使用原参数
        }
        result.append(symbol);//拼接替换字符
        // A string shorter than right is prefixed with copies of its first character and then
        // appended whole: "a" with right 2 adds "aa" after the symbol.
        if (len_value < right) {
            int i = right - len_value;
            //如果字段总数小于需要显示的右位数，右为为总数，多余由首位补全
            while (i > 0) {
                result.append(str.substring(0, 1));//使用首位补全
                i--;
            }
            result.append(str);//追加原参数
        } else {
            result.append(str.substring(len_value - right, len_value));//使用原参数
        }
        return result.toString();
    }

    /**
     * 去除H5标签内容
     *
     * @param htmlStr
     * @return
     */
    public static String removeHtml(String htmlStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{htmlStr}, null, changeQuickRedirect, true, 22953, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Cuts at whichever comes first, the first '&' or the first '<', or at the one present
        // when the other is absent. "Total 5<br>x" and "Total 5&nbsp;" both give "Total 5".
        int len = htmlStr.indexOf('&');
        int lt = htmlStr.indexOf('<');
        if (len == -1 || (lt != -1 && lt < len)) {
            len = lt;
        }
        // A cut index of 0 or -1 returns the input unchanged, so text that starts with '<' or '&',
        // or contains neither, comes back whole.
        if (len > 0) {
            return htmlStr.substring(0, len);
        } else {
            return htmlStr;
        }
    }

    /**
     * 判断当前网络是否打开 包括GPRS、WIFI、3G等
     *
     * @return 网络状态
     */
    public static boolean isNetConnect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22954, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Returns false when there is no active network or when the lookup throws. The test
            // uses isAvailable, not isConnected.
            ConnectivityManager connectivityManager = (ConnectivityManager) CashierApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetInfo != null && activeNetInfo.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 22955, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (str == null) {
            return true;
        } else if (str.trim().length() == 0) {
            return true;
        } else if ("null".equals(str.trim())) {
            return true;
        } else {
            // Only reached when the trimmed text is neither empty nor "null". trim() strips only
            // characters up to U+0020, so a string of em spaces (U+2003) survives it;
            // Character.isWhitespace still treats those characters as blank, and the method
            // returns true.
            int len = str.length();
            for (int i = 0; i < len; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 密码加密提交
     *
     * @param pwd
     * @return
     */
    public static String getEncryPwdStr(String pwd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pwd}, null, changeQuickRedirect, true, 22956, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Marks the RSA_MD5_TIMESTAMP scheme in shared PaySwitchUtil state, and the value stays
        // there after the call. The hash is then taken with getCommonMD5Str, which does not
        // overwrite this flag.
        PaySwitchUtil.encryptAlgorithm = "RSA_MD5_TIMESTAMP";
        String pwdMd5 = "";
        String encryPwdMD5 = "";
        pwdMd5 = getCommonMD5Str(pwd);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // Server-synced time is formatted as 14 digits, yyyyMMddHHmmss, through
        // TimeUtil.formatDateToChineseTimeZone; Locale.US keeps the digits ASCII. The plaintext
        // becomes the 32-character hash, an underscore and this timestamp.
        String tt = TimeUtil.formatDateToChineseTimeZone(simpleDateFormat, PaySyncServerTimeUtil.getSyncServerTime());
        pwdMd5 = pwdMd5 + "_" + tt;
        try {
            // Encrypted with ConfigNetwork's publicPwdKey. If encryption throws, the stack trace
            // is printed and the caller receives the empty string initialised above, not null.
            encryPwdMD5 = RSACoder.encryptByPublicKey(pwdMd5, ConfigNetwork.getInstance().publicPwdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryPwdMD5;

    }

}

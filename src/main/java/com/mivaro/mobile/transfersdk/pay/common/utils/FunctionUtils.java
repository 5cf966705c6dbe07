/*
 * Static helpers for the payment screens: keyboard hiding, MD5 hex digests, masking a logon id for
 * display, trimming text at the first markup character, reading the app label, finding a local
 * certificate by serial number, and building the RSA-encrypted password string. getEncryPwdStr
 * builds on getCommonMD5Str, and getFormatLogonId builds on hideString. getMD5Str and
 * getEncryPwdStr also write the shared static PaySwitchUtil.encryptAlgorithm ("MD5" or
 * "RSA_MD5_TIMESTAMP"), so its value reflects whichever of them ran last. Every method first
 * offers its call to PatchProxy and returns the patched result when one is supported.
 */
package com.mivaro.mobile.transfersdk.pay.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cfca.mobile.scap.CFCACertificate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.TimeUtil;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.RSACoder;
import com.mivaro.mobile.paysdk.kernel.utils.net.PaySyncServerTimeUtil;
import com.mivaro.mobile.transfersdk.pay.CashierApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 系统功能相关的辅助方法类
 */
public class FunctionUtils {
    /**
     * Handed to each PatchProxy.proxy call below, together with the arguments and a per-method id;
     * when the returned result reports isSupported, the method returns that result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 隐藏 输入法
     */
    public static void hideSoftInputFromWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 31844, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only when some view has focus and that view is attached to a window, so calling it
        // with nothing focused is a no-op; the input method service comes from the application
        // instance, not the activity.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) CashierApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏 输入法
     */
    public static void hideSoftInputByView(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 31845, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike hideSoftInputFromWindow there is no focus check, so view must be non-null; its
        // window token identifies which window's keyboard to close.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 计算字符串的MD5值
     *
     * @param str 加密字符串
     * @return 无加盐MD5值
     */
    public static String getCommonMD5Str(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 31846, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest messageDigest;
        try {
            // reset() clears any earlier state before the UTF-8 bytes are fed in; a null str fails
            // at getBytes with a NullPointerException.
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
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
        // Each signed byte is masked with 0xFF to 0..255 and a single hex digit gets a leading
        // "0", so 16 digest bytes always give 32 lowercase hex characters; for example byte 0x0A
        // gives "0a" and byte -1 gives "ff".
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
     * 计算字符串的MD5值，并将加密算法标记为MD5
     *
     * @param str 加密字符串
     * @return 加密后MD5
     */
    public static String getMD5Str(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 31847, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The flag is written before hashing, so it stays "MD5" even if hashing then fails and
        // null is returned.
        PaySwitchUtil.encryptAlgorithm = "MD5";
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e);
            System.exit(-1);
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(e);
            return null;
        }
        // Same hex encoding as getCommonMD5Str, so for the same input both methods return the same
        // 32-character string.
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
     * 获取格式后的用户名
     *
     * @param logonId 用户名logonId
     * @return 格式化后的用户名
     */
    public static String getFormatLogonId(String logonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logonId}, null, changeQuickRedirect, true, 31848, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives "" here, which also keeps hideString from ever seeing an empty
        // string.
        if (TextUtils.isEmpty(logonId)) {
            return "";
        }
        if (logonId.indexOf("@") > 0) {
            return hideString(logonId.substring(0, logonId.indexOf("@")), 2, 1, "***") + logonId.substring(logonId.indexOf("@"));
        }
        // A plain id keeps 3 leading and 2 trailing characters, for example "13812345678" becomes
        // "138******78".
        return hideString(logonId, 3, 2, "******");
    }

    /**
     * 隐藏部分信息
     *
     * @param str      原字符串
     * @param leftLen  左侧保留位数
     * @param rightLen 右侧保留位数
     * @param mask     替换字符串
     * @return 得到字符串
     */
    private static String hideString(String str, int leftLen, int rightLen, String mask) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, leftLen, rightLen, mask}, null, changeQuickRedirect, true, 31849, new Class[]{String.class, int.class, int.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The left and right parts are taken separately and may overlap on short input; str must
        // be non-empty, because the padding reads its first and last characters.
        StringBuilder resultStr = new StringBuilder();
        int lenth = str.length();
        int k = 0;
        // Too short for the left part: the whole string is kept and its last character repeated to
        // fill leftLen, for example "7" with leftLen 3 gives "777".
        if (lenth < leftLen) {
            resultStr.append(str);
            k = leftLen - lenth;
            for (; k > 0; k--) {
                resultStr.append(str.substring(lenth - 1, lenth));
            }
        } else {
            resultStr.append(str.substring(0, leftLen));
        }
        resultStr.append(mask);
        // Too short for the right part: the first character is repeated before the whole string to
        // fill rightLen, so "7" masked with 3 and 2 ends up as "777******77".
        if (lenth < rightLen) {
            k = rightLen - lenth;
            for (; k > 0; k--) {
                resultStr.append(str.substring(0, 1));
            }
            resultStr.append(str);
        } else {
            resultStr.append(str.substring(lenth - rightLen, lenth));
        }
        return resultStr.toString();
    }

    /**
     * 去除HTML标记，截取到第一个'&'或'<'之前
     */
    public static String removeHtml(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 31850, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // k starts as the first '&'; it is replaced by the first '<' when there is no '&' or when
        // the '<' comes earlier, so k ends as the earlier of the two, or -1 if neither occurs.
        int k = str.indexOf('&');
        int lt = str.indexOf('<');
        if (k == -1 || (lt != -1 && lt < k)) {
            k = lt;
        }
        // Only a marker after position 0 cuts the text: "12<b>" gives "12", while "&amp;x" (marker
        // at 0) or text with no marker is returned unchanged.
        if (k > 0) {
            return str.substring(0, k);
        }
        return str;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31851, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The label is cast to String; if the package name cannot be found the stack trace is
        // printed and "" is returned.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return (String) packageManager.getApplicationLabel(appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断本地证书中是否包含sn，包含返回证书序列号
     */
    public static String isLocalContainsSn(Context context, String[] sns){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sns}, null, changeQuickRedirect, true, 31852, new Class[]{Context.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result is "" both for a null array and when SnScapController finds no matching
        // certificate; otherwise it is the found certificate's serial number, which is also
        // logged.
        String sn = "";
        if (sns == null) {
            return sn;
        }
        CFCACertificate cert = SnScapController.getInstance().getCertBySn(context,sns);
        if (null != cert) {
            sn = cert.getSerialNumber();
            LogUtils.e("isLocalContainsSn--->", sn);
        }
        return sn;
    }

    /**
     * 对外提供加密数据
     */
    public static String getEncryPwdStr(String passWord){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passWord}, null, changeQuickRedirect, true, 31853, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds "<32-char MD5 hex>_<yyyyMMddHHmmss>" from the password and the server-synced time
        // formatted by TimeUtil.formatDateToChineseTimeZone, then encrypts it with the configured
        // publicPwdKey; the flag is set first, so it reads "RSA_MD5_TIMESTAMP" even if encryption
        // fails.
        PaySwitchUtil.encryptAlgorithm = "RSA_MD5_TIMESTAMP";
        String str = "";
        String md5Str = FunctionUtils.getCommonMD5Str(passWord);
        SimpleDateFormat dateGMT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String timeStamp = TimeUtil.formatDateToChineseTimeZone(dateGMT, PaySyncServerTimeUtil.getSyncServerTime());
        String orig = md5Str + "_" + timeStamp;
        // Any encryption error is only printed, and the method then returns "", so callers must
        // treat an empty result as failure.
        try {
            str = RSACoder.encryptByPublicKey(orig, ConfigNetwork.getInstance().publicPwdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}

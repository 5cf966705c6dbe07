/*
 * Turns a request parameter into an AES-encoded, URL-safe Base64 string through AESUtils. It
 * returns an empty string when the input is empty, when the caller's encrypt switch and the
 * isEncrypt flag are both on, or when encoding throws.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class TsEncryptParamUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encrypt(String originParam, boolean isEncrypt) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy, and a patch that handles
        // the call supplies the returned string.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originParam, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10270, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (SuningCaller.getInstance().isEncryptEnable() && isEncrypt || TextUtils.isEmpty(originParam)) {
            // Because && binds tighter than ||, this branch runs for a null or empty parameter, or
            // when isEncryptEnable() and isEncrypt are both true.
            return "";
        } else {
            try {
                return AESUtils.encodeAESBase64UrlSafe(originParam);
            } catch (Exception e) {
                // Any failure is only logged, and the method then falls through to return an empty
                // string.
                SuningLog.e(e.toString());
            }
            return "";
        }
    }
}

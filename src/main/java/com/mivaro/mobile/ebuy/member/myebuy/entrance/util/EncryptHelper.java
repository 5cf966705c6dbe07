/*
 * Encrypts a key into a URL-safe Base64 AES string through AESUtils, or yields an empty string
 * instead.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;

public class EncryptHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptString(String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4256, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" when isEncryptEnable() reports true or the key is null or empty. An exception
        // from the encoder below also ends in "", so callers cannot tell these cases apart.
        if (SuningCaller.getInstance().isEncryptEnable() || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return AESUtils.encodeAESBase64UrlSafe(key);
        } catch (Exception e) {
            e.toString();
        }
        return "";

    }
}

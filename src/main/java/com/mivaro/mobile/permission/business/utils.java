/*
 * Wraps AESUtils encoding and decoding so that any exception returns the input unchanged instead
 * of propagating.
 */
package com.mivaro.mobile.permission.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;

public class utils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加密字段
     */
    public static String encodeAESBase64UrlSafe(String input) {
        // With no redirect installed, a new PatchProxyResult is checked instead, and the AES path
        // runs unless it reports support.
        PatchProxyResult hookResult = null;
        if (changeQuickRedirect != null) {
            hookResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 22604, new Class[]{String.class}, String.class);
        } else {
            hookResult = new PatchProxyResult();
        }

        if (!hookResult.isSupported) {
            try {
                return AESUtils.encodeAESBase64UrlSafe(input);
            } catch (Exception e) {
                // On failure the plain input comes back, so preference keys built from it fall
                // back to unencoded text rather than throwing.
                return input;
            }
        } else {
            return (String) hookResult.result;
        }
    }

    /**
     * 解密字段
     */
    public static String urlSafeDecodeBase64AES(String input) {
        PatchProxyResult hookResult = null;
        if (changeQuickRedirect != null) {
            hookResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 22605, new Class[]{String.class}, String.class);
        } else {
            hookResult = new PatchProxyResult();
        }

        if (!hookResult.isSupported) {
            try {
                return AESUtils.urlSafeDecodeBase64AES(input);
            } catch (Exception e) {
                // Decoding failures likewise hand back the input as given.
                return input;
            }
        } else {
            return (String) hookResult.result;
        }
    }
}

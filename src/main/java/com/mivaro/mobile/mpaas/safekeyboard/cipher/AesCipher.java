/*
 * Implements Cipher2 by delegating to the symmetric encryption helpers: random pass generation
 * goes to EPAEncryptProxy, while encrypt and decrypt pass both strings to AESEncrypt's hex
 * methods. Both directions return null without calling the helper when either argument is null or
 * empty, since TextUtils.isEmpty treats the two alike. Each method lets PatchProxy answer first.
 */
package com.mivaro.mobile.mpaas.safekeyboard.cipher;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.symencrypt.AESEncrypt;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;
import com.mivaro.mobile.mpaas.safekeyboard.crypto.Cipher2;

public class AesCipher implements Cipher2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String generateRandomPass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17932, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EPAEncryptProxy.createRandomPass();
    }

    @Override
    public String encrypt(String passwd, String pass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passwd, pass}, this, changeQuickRedirect, false, 17933,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The arguments go to encryptHex in the order passwd, pass, and decrypt below uses the
        // same order, so the two methods stay symmetric.
        if (!TextUtils.isEmpty(pass) && !TextUtils.isEmpty(passwd)) {
            return AESEncrypt.encryptHex(passwd, pass);
        }
        return null;
    }

    @Override
    public String decrypt(String passwd, String pass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{passwd, pass}, this, changeQuickRedirect, false, 17934,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(pass) && !TextUtils.isEmpty(passwd)) {
            return AESEncrypt.decryptHex(passwd, pass);
        }
        return null;
    }
}

/*
 * Encrypts a password with the RSAEncrypt public key selected by EppUrlConfig's production flag.
 * Null or empty input returns null.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

public class RsaHelper {

    public static String encrypt(String password) {
        if (TextUtils.isEmpty(password)) {
            return null;
        }
        return RSAEncrypt.encryptByFTISPublicKey(password, EppUrlConfig.getInstance().isPrd);
    }
}

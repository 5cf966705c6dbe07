/*
 * Builds a device token by joining several hardware and system identifiers, encrypting the text
 * with AES under a fixed key and Base64-encoding the result. Two static instances each create
 * their encrypt and decrypt ciphers once, in the constructor. getDeviceToken always encrypts with
 * the device instance, whichever instance it is called on. getTicketInstance exposes the other
 * instance for direct encrypt calls.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DeviceTokenCipher {
    private static DeviceTokenCipher ticketInstance = new DeviceTokenCipher("TICKET_KEY_PLACEHOLDER");
    private static DeviceTokenCipher deviceInstance = new DeviceTokenCipher("aZbktTsBGmCxLIEK");

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    /**
     * A null key falls back to the same literal the ticket instance uses.
     */
    private DeviceTokenCipher(String keyStr) {
        if (keyStr == null) {
            keyStr = "TICKET_KEY_PLACEHOLDER";
        }
        byte[] key = new byte[0];
        try {
            // The key text is encoded as GBK; if that charset is missing, the error is only
            // logged.
            key = keyStr.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithStackNoTag(e);
        }
        // The AES key is exactly 16 bytes: longer text is cut to its first 16 bytes, and shorter
        // text is padded with zero bytes.
        byte[] keyByte = new byte[16]; // 长度须为16
        for (int i = 0; i < key.length && i < keyByte.length; i++) {
            keyByte[i] = key[i];
        }

        SecretKeySpec keySpec = new SecretKeySpec(keyByte, "AES");

        try {
            // If setup throws, the error is only logged, and any cipher not yet assigned stays
            // null, so later encrypt calls fail.
            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (NoSuchAlgorithmException e) {
            Logger.errorWithStackNoTag(e);
        } catch (NoSuchPaddingException e) {
            Logger.errorWithStackNoTag(e);
        } catch (InvalidKeyException e) {
            Logger.errorWithStackNoTag(e);
        }
    }

    public static DeviceTokenCipher getTicketInstance() {
        return ticketInstance;
    }

    /**
     * The text is encoded as GBK before encryption. Any Throwable, including checked exceptions
     * from doFinal, is rethrown unchanged through sneakyThrow.
     */
    public byte[] encrypt(String s) {
        try {
            byte[] b = new byte[0];
            try {
                b = s.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                Logger.errorWithStackNoTag(e);
            }
            return encryptCipher.doFinal(b);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String getDeviceToken(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String rawData = "";
        // The parts are appended with no separators, and a null part adds the text "null". The
        // build serial is included only above API level 8.
        rawData += DeviceInfoUtil.getDeviceId(context);
        rawData += DeviceInfoUtil.getDeviceSimSerialNumber(context);
        rawData += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        rawData += (android.os.Build.VERSION.SDK_INT > 8) ? Build.SERIAL : "";
        rawData += DeviceUtil2.buildPseudoDeviceId();
        String encData = "";
        try {
            byte[] strData = DeviceTokenCipher.deviceInstance.encrypt(rawData);
            // A failure while encrypting is logged, and an empty string is returned in place of a
            // token.
            encData = new String(Base64.encode(strData, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.errorWithStack(e);
        }
        return encData;
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

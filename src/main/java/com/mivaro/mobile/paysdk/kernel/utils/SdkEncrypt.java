/*
 * Encrypts and decrypts request payloads with one of two random keys held in static fields:
 * randomPass for the payment gateway mode and gfRandomPass for the accounting gateway mode.
 * symEncrypt and symDecrypt choose the path: accounting mode always uses local AES with
 * gfRandomPass, while payment mode uses SM4/CBC through SMProxy with the configured IV when the
 * symmetric switch is on and the app is Epa, and local AES with randomPass otherwise. Local AES
 * output is an upper-case hex string, and getSymMap tags outgoing parameters with the matching
 * algorithm name. A key is created by createRandomPass or createGfRandomPass, and it stays the
 * same until clear or clearGfPass resets it to null.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.sm.SMProxy;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密Sdk流水及密码
 */
public class SdkEncrypt {
    private static final String TAG = "SdkEncrypt";
    public final static String SM4_IV_PRE = "775142784a5a71627961464e37663941";
    public final static String SM4_IV_PRD = "58515961694379344453547355663148";
    private static final String ALGORITHM = "AES";
    public static final int MODE_PAY_GW = 0;
    public static final int MODE_GF_GW = 1;
    /**
     * Shared by the local AES path and the SM4 path of payment mode; null until createRandomPass
     * runs, and null again after clear.
     */
    public static String randomPass = null;  //支付随机密钥key
    /**
     * Used only by the accounting mode paths; null until createGfRandomPass runs, and reset by
     * clearGfPass.
     */
    public static String gfRandomPass = null;  //账务随机密钥key

    /**
     * Output is always twice the input length, two upper-case hex digits per byte; for example
     * {0x0A, (byte) 0xF3} becomes "0AF3".
     */
    public static String byte2hex(byte[] b) {
        StringBuilder hs = new StringBuilder();
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // The 0xFF mask drops sign extension, so byte -13 gives "f3" rather than "fffffff3".
            stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1) {
                hs.append("0" + stmp);
            } else {
                hs.append(stmp);
            }
        }
        return hs.toString().toUpperCase();
    }

    /**
     * Inverse of byte2hex; for example "0AF3" gives {10, -13}, since 0xF3 = 243 narrows to -13.
     */
    public static byte[] hex2byte(String inputString) {
        if (inputString == null) {
            return null;
        }
        String str = inputString.trim();
        int len = str.length();
        // Null is returned for empty or odd-length input and for any pair that is not hex, so
        // callers must handle null.
        if (len > 0 && len % 2 == 0) {
            byte[] b = new byte[len / 2];
            Integer achar;
            try {
                for (int i = 0; i < str.length(); i = i + 2) {
                    achar = Integer.decode("0x" + str.substring(i, i + 2));
                    b[i / 2] = achar.byteValue();
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                return null;
           }
            return b;
        } else {
            return null;
        }
    }

    /**
     * When the signature config is "1", a signatureConfig field is added to the JSON payload
     * before encryption; if the payload does not parse as a JSON object, the exception is logged
     * and the original text is encrypted.
     */
    private static String aesLocalEncrypt(String dataStr) {
        String config = PaySwitchUtil.getSignatureConfig();
        if ("1".equals(config)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(dataStr);
                jsonObject.put("signatureConfig", config);
                dataStr = jsonObject.toString();
                LogUtils.d(TAG, "aesLocalEncrypt:" + dataStr);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        // The config is recorded on every call, whether or not it was "1".
        PaySwitchUtil.setSignatureServerConfig(config);
        // The text is trimmed before encryption, and getBytes uses the platform default charset.
        byte[] input = dataStr.trim().getBytes();
        byte[] data = null;
        try {
            data = aesEncrypt(randomPass, input);
        } catch (Exception e) {
            SnStatisticUtils.log("aesLocalEncrypt", e.getMessage());
            LogUtils.e(e.getMessage());
        }
        // Any failure, such as a null randomPass, ends in an empty string rather than an
        // exception.
        if (data == null) {
            SnStatisticUtils.log("aesLocalEncrypt", "本地加密异常");
            return "";
        }
        return byte2hex(data);
    }

    /**
     * Invalid hex gives a null array, and doFinal throws on it; that failure, like a null or wrong
     * key, is caught and yields "".
     */
    private static String aesLocalDecrypt(String hexData) {
        byte[] byteData = hex2byte(hexData);
        try {
            return new String(aesDecrypt(randomPass, byteData));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    private static String aesGfLocalDecrypt(String hexData) {
        byte[] byteData = hex2byte(hexData);
        try {
            return new String(aesDecrypt(gfRandomPass, byteData));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    /**
     * Unlike the payment path, there is no trimming and no signatureConfig field here.
     */
    private static String aesGfLocalEncrypt(String data) {
        try {
            return byte2hex(aesEncrypt(gfRandomPass, data.getBytes()));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    /**
     * Defaults to payment gateway mode.
     */
    public static String symEncrypt(String data) {
        return symEncrypt(data, MODE_PAY_GW);
    }

    /**
     * 对称加密
     * modeType 0：支付网关模式； 1：账务网关模式；
     */
    public static String symEncrypt(String data, int modeType) {
        LogUtils.d(TAG, "symEncrypt: " + modeType + ", symSwitch: " + PaySwitchUtil.isSymmetrySecretAlgorithm());
        if (modeType == MODE_GF_GW) {
            return aesGfLocalEncrypt(data);
        }
        // Both conditions must hold for SM4; the same check appears in symDecrypt and getSymMap,
        // so changing one alone would mismatch the algorithm and its label.
        if (PaySwitchUtil.isSymmetrySecretAlgorithm() && PayKernelApplication.isEpa()) {
            LogUtils.d(TAG, "symEncrypt input: " + data);
            long startTime = System.currentTimeMillis();
            String output = SMProxy.SM4EncryptData(randomPass, ConfigNetwork.getInstance().sM4Iv, "SM4/CBC/PKCS7Padding", data);
            long use = System.currentTimeMillis() - startTime;
            LogUtils.d(TAG, "symEncrypt output: " + output);
            LogUtils.d(TAG, "symEncrypt time: " + use);
            return output;
        } else {
            return aesLocalEncrypt(data);
        }
    }

    public static String symDecrypt(String data) {
        return symDecrypt(data, MODE_PAY_GW);
    }

    /**
     * 对称解密
     * modeType 0：支付网关模式； 1：账务网关模式；
     */
    public static String symDecrypt(String data, int modeType) {
        LogUtils.d(TAG, "symDecrypt: " + modeType + ", symSwitch: " + PaySwitchUtil.isSymmetrySecretAlgorithm());
        if (modeType == MODE_GF_GW) {
            return aesGfLocalDecrypt(data);
        }
        // Must match the condition in symEncrypt, or data would be decrypted with a different
        // algorithm than the one that encrypted it.
        if (PaySwitchUtil.isSymmetrySecretAlgorithm() && PayKernelApplication.isEpa()) {
            LogUtils.d(TAG, "symDecrypt input: " + data);
            long startTime = System.currentTimeMillis();
            String output = SMProxy.SM4DecryptData(randomPass, ConfigNetwork.getInstance().sM4Iv, "SM4/CBC/PKCS7Padding", data);
            long use = System.currentTimeMillis() - startTime;
            LogUtils.d(TAG, "symDecrypt output: " + output);
            LogUtils.d(TAG, "symDecrypt time: " + use);
            return output;
        } else {
            return aesLocalDecrypt(data);
        }
    }

    /**
     * Lazy and idempotent: repeated calls return the same 16-character key until clear sets it to
     * null.
     */
    public static String createRandomPass() {
        if (randomPass == null) {
            randomPass = MathUtil.getRandomDigitalLetter(16);
        }
        LogUtils.d(TAG, "createRandom");
        return randomPass;
    }

    /**
     * Same lazy pattern as createRandomPass, for the accounting key only.
     */
    public static String createGfRandomPass() {
        if (gfRandomPass == null) {
            gfRandomPass = MathUtil.getRandomDigitalLetter(16);
        }
        LogUtils.d(TAG, "createGfRandom");
        return gfRandomPass;
    }

    /**
     * Throws on a null key, a key whose byte length is not a valid AES size, or input that does
     * not decrypt; each caller catches and returns "".
     */
    private static byte[] aesDecrypt(String key, byte[] data) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);  // 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, secretKey);    //初始化为解密模式的密码器
        byte[] result = cipher.doFinal(data);   //明文
        return result;  // 解密
    }

    private static byte[] aesEncrypt(String key, byte[] data) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);  // 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] result = cipher.doFinal(data);   //加密
        return result;  // 加密
    }


    //清除密钥
    public static void clear() {
        // Only the payment key is reset; after the next createRandomPass, data encrypted under the
        // old key no longer decrypts locally.
        SnStatisticUtils.log(TAG, "clear randomPass");
        LogUtils.d(TAG, "clear");
        randomPass = null;
    }

    //清除密钥
    public static void clearGfPass() {
        gfRandomPass = null;
    }

    /**
     * 生成发送请求的参数的加密map
     */
    public static Map<String, String> getSymMap(Map<String, String> pubMap, String data) {
        LogUtils.d(TAG, "getSymMap:" + data + ", isSymmetrySecretAlgorithm:" + PaySwitchUtil.isSymmetrySecretAlgorithm());
        pubMap.put("data", data);
        if (PaySwitchUtil.isSymmetrySecretAlgorithm() && PayKernelApplication.isEpa()) {
            pubMap.put("symmetryDecryptType", "SM4");
        } else {
            pubMap.put("symmetryDecryptType", "AES");
        }
        return pubMap;
    }
}

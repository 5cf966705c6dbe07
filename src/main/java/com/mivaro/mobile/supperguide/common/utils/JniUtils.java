package com.mivaro.mobile.supperguide.common.utils;

/**
 * <p>
 * 功能描述：通过JNI获取密钥值
 * </p>
 */
public class JniUtils {

    static {
        // Loaded once when the class initialises. Every native method below depends on this
        // library.
        System.loadLibrary("jnikey");
    }

    /**
     * @return 获取请求参数的密钥
     */
    public static native String getParamsKey();

    /**
     * @return 获取测试请求参数的密钥
     */
    public static native String getTestParamsKey();

    /**
     * @return 获取密码的密钥
     */
    public static native String getPasswordKey();

    /**
     * @return 获取支付SDK的AppId
     */
    public static native String getPayEbuySdk2AppId();

}

package com.mivaro.sastatistics.tools.crypto;

import android.text.TextUtils;

/**
 * @Description: 数据通过固定的密钥进行简单的重复替换
 */
public final class ValueCipher {

    /**
     * @Title: encrypt
     * @Description: 通过密钥进行加密
     * @param source 加密密钥
     * @param dest 加密的内容
     * @return String 返回类型
     * @throws Exception
     */
    public static String encrypt(String source, String dest) throws Exception {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dest)) {
            return null;
        }
        source = source.trim();
        dest = dest.trim();

        byte[] sbs = source.getBytes("UTF-8");
        byte[] des = dest.getBytes("UTF-8");

        byte[] result = new byte[des.length];

        for (int i = 0; i < des.length; i++) {
            result[i] = (byte) (des[i] + sbs[i % sbs.length]);
        }

        return ByteCodec.encode(result);
    }

}

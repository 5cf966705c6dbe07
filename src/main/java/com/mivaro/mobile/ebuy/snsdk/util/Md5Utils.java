/*
 * Computes MD5 digests as lowercase hex strings, either of a string's default-charset bytes or of
 * a whole file's bytes. The string path formats through bytesToHexString and the file path through
 * BigInteger, so the two can differ in length.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 用于获取MD5串
 */
public class Md5Utils {
    /**
     * 获取MD5串
     *
     * @param string
     * @return MD5串
     */
    public static String md5String(String string) {
        byte[] hash = null;
        String str = null;
        try {
            // 获取MD5摘要算法实例
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 传入待摘要的数据
            digest.update(string.getBytes());
            // 计算摘要值
            hash = digest.digest();
            // Always 32 characters, since each of the 16 digest bytes becomes two hex digits.
            str = bytesToHexString(hash);
        } catch (NoSuchAlgorithmException e) {
            // 发生异常后，则返回数据的hashCode
            str = String.valueOf(string.hashCode());
        }
        return str;
    }

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only instead of streaming it. A missing file or any I/O or
            // mapping error leaves value null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            // BigInteger drops leading zero digits, so a digest starting with byte 0x0a yields 31
            // characters here, while md5String would give 32.
            value = bi.toString(16);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getMd5ByFile", e);
            }
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("getMd5ByFile", e);
                    }
                }
            }
        }
        return value;
    }

    /**
     * byte[]字符串化
     *
     * @param bytes
     * @return 十六进制字符串
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int bytesLen = bytes.length;
        for (int i = 0; i < bytesLen; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead of
            // a sign-extended "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single digits, so 0x0a becomes "0a" and every byte takes exactly two
            // characters.
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

}

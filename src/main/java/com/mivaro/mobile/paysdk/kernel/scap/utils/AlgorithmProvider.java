/*
 * Hashes a string with SM3, SHA1 or SHA256 and renders byte arrays as uppercase hex. digest picks
 * a private helper by exact, case-sensitive algorithm name and returns null for any other name.
 * Each helper encodes the message with the platform default charset and returns null instead of
 * throwing when hashing fails. Every method first offers the call to the Robust PatchProxy, and
 * when a patch reports isSupported, the method returns the patch's result instead. toHexString can
 * format digest's output, e.g. toHexString(digest(m, "SHA256")).
 */
package com.mivaro.mobile.paysdk.kernel.scap.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * 提供摘要算法实现
 */
public class AlgorithmProvider {

    /**
     * Hot-fix hook read by every PatchProxy.proxy call in this class; when no patch applies, the
     * normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 计算,SM3WithoutZ/SHA1/SHA256
      */
    public static byte[] digest(String message, String algorithm) {
        // Patch check: a supported patch replaces the whole method, so none of the lines below
        // run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message,algorithm},null,changeQuickRedirect,true,18516,new Class[]{String.class,String.class},byte[].class);
        if(proxyResult.isSupported){
            return (byte[])proxyResult.result;
        }
        // Names must match exactly: "sha256" or "SHA-256" fall through to the null return.
        if ("SM3".equals(algorithm)) {
            return SM3WithoutZ(message);
        } else if ("SHA1".equals(algorithm)) {
            return SHA1(message);
        } else if ("SHA256".equals(algorithm)){
            return SHA256(message);
        }
        return null;
    }

    /**
     * SM3摘要
     */
    private static byte[] SM3WithoutZ(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message},null,changeQuickRedirect,true,18517,new Class[]{String.class},byte[].class);
        if(proxyResult.isSupported){
            return (byte[])proxyResult.result;
        }
        // Unlike SHA1 and SHA256 there is no empty-message guard, so SM3.hash still hashes an
        // empty string.
        byte[] bDigest = null;
        // An IOException from SM3.hash is swallowed, leaving bDigest null as the result.
        try {
            bDigest = SM3.hash(message.getBytes());
        } catch (IOException e) {
        }
        return bDigest;
    }

    /**
     * sha1摘要
     */
    private static byte[] SHA1(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message},null,changeQuickRedirect,true,18518,new Class[]{String.class},byte[].class);
        if(proxyResult.isSupported){
            return (byte[])proxyResult.result;
        }
        // Null or empty input returns null rather than the digest of zero bytes.
        if (message == null || message.length() == 0) {
            return null;
        }
        try {
            // Any failure, such as the provider not recognising this name, is caught below and
            // turns into null.
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(message.getBytes());
            return digest.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * sha256摘要
     */
    private static byte[] SHA256(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message},null,changeQuickRedirect,true,18519,new Class[]{String.class},byte[].class);
        if(proxyResult.isSupported){
            return (byte[])proxyResult.result;
        }
        if (null == message || message.length() == 0) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            digest.update(message.getBytes());
            return digest.digest();
        } catch (Exception e) {
            return null;
        }
    }


    public static String toHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes},null,changeQuickRedirect,true,18520,new Class[]{byte[].class},String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // Null input yields an empty string, and an empty array also yields "" after the loop.
        if (bytes == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(bytes.length);

        for (byte b : bytes) {

            // %02X pads to two uppercase digits and maps negative bytes to their unsigned value,
            // e.g. 10 gives "0A" and -1 gives "FF", so the output has two characters per byte.
            buffer.append(String.format("%02X", b));

        }
        return buffer.toString();
    }
}

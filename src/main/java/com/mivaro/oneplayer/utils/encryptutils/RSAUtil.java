/*
 * Provides RSA helpers that work on Base64 text. encryptByPublicKeyString parses a Base64 X.509
 * public key and encrypts a string in one PKCS#1 block, returning Base64 ciphertext that it also
 * logs. decryptByPrivateKey reverses this with a Base64 PKCS#8 private key, decrypting the
 * ciphertext in 128-byte blocks and joining the output. The class keeps several Base64 public keys
 * as constants for callers to pass in. Base64 is neither qualified nor imported, so it refers to a
 * class in this package.
 */
package com.mivaro.oneplayer.utils.encryptutils;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * 128 bytes is the ciphertext length of a 1024-bit RSA key, and decryption splits its input
     * into chunks of this size.
     */
    public static final int DECRY_MAX_SIZE = 128;
    /**
     * Base64 X.509 public-key constants meant to be passed as publicKeyStr; some contain embedded
     * "\n" line breaks.
     */
    public static final String PUBLIC_KEY_NEW_PLAY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqe6XLQF2JmXWgfh09t8TTZsOb6bnj+duiWw4G7pd5Uo1/DN7Xij3Tys9E7XBX0gdXKYI9j+6Fr45bM28fzl4AxUxnhzmbExRt1NJarDGMKo49ViRg1VbL+Wh9kRi+rAxBisdRiP2JEAL+Awqu80chZxxdyoI1k3fSLoZsv/PGkwolE71qsEM4BO1J9RWNp0wlNGqgR+bTwLKkoe7oiZaKaMsSBWNIBDkwgGKFJZzXMXMnqGsDmfbdi32j6hW9DdrxjCx/i9Nzahd1TWVnw9O1AHL5PD5kM3HzqkAewBu38sZxw8DSGYqG0fgVAQtiLHhlD/19F4NKxqL8IVCinMBHQIDAQAB";

    public static final String PUBLIC_KEY_JUJINGCAI= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCjuzakZhNTuAh6dZlCjih5n2ZXL0J64MM+2IxtOX5Y7WZ+wstSH+HxVB0p7VVMLBkGc2ClabrxJg+OLccRdwIiH5tN04I5Le3AYa73Wx5JdpOqT7mooCQlc66terJZFu0YtbLH0cPGejailWLAYY0f5WOb65nwsUCPuvPzt9WN1wIDAQAB";
    public static final String PUBLIC_KEY_UNIONREGISTER = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7ABgtkp5CT/n/Btxe08vwdxDL\njwq/TRAqj15fGRxbblfQSL4NHkFoXsvjPxXnKTVlEPiwoFo6TaT07wBOLhaxJ4Bb\nxWAj9/Unt6IKgPdktfJ87LuxPFr8O8ldBDnzBZGLoEsAQJckcyRz3+cELXNhTA4A\nE/FXdqsOfL68snzXgQIDAQAB";
    public static final String PUBLIC_KEY_SETTING= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDowuSi6k3UF0hWmwLdlL4rVrhF\nQ4G8RX2HvjjPYLLgw/9UUvuo/mgqKTD0GZgM4sSal0H9s2DcbL2PyTpw+gLnwJGe\n3UcSZ1kAAihhVCY1XH6/g45DdUxTgHofYGyyVsD/PatYfQjfc9dxjy7htjD+eNyY\nQerkfa6Mcr6PXDKZOQIDAQAB";
    public static final String PUBLIC_KEY_AD= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDP1Kih/K38O5JKETk5bTWQerfE3fxHffwIaz/GTECPC8SsywzwTZexB/BpJqGck9I35Jp4RsD2BlJldLiOEgRlA1bdmY/SOSyxTY9Hkh+vFqADQVo8vWtnLOwloNRkhp5kQiQxEyGEr6zJRd+DLVyFYuhgzlqOhyIS8XYkLnyZqwIDAQAB";
    public static final String PUBLIC_KEY_PPI= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJoDjX+w9G+/vfAFLT2n/7V5al9KvHRAQI4YTsF1eJ/RJ/kNDI1P1TP2oq2csnAv7w8i/Jfc6xmaIkQwjCTeIiDsN/5Gfbz/0EB7QM2Qp8ajOv/QQ+axbaYsTIgR+NE9Ulc26GUn6voEsMVSTB++D3kO08Odbk/owljIVpiKctuwIDAQAB";
    public static final String PUBLIC_KEY_FEEDBACK = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCu4Pxk3ddz+jmapZCL9zTC6rQG\ndk0djB2+RhyLTrdxpaAIutPURWsBo0YrRdc5dhoXUTXa3aLRq+fWzi6LA0QOrMtB\nBDnbb1Nnk7P4OqiThTNziwcABA6Irx+o8dIG0IrTcEvuSmjsLXY/IgDkzr5Fq3Oj\n0CN+vVy4WNCsILbeGQIDAQAB";

    /**
     * 加密
     *
     * @param plainData 要加密的数据
     * @return
     */
    public static String encryptByPublicKeyString(String plainData, String publicKeyStr) throws Exception {
        //base64编码的公钥
        byte[] decoded = Base64.decode(publicKeyStr);
        // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure; otherwise
        // generatePublic throws, and the exception reaches the caller.
        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
         return encryptByPublicKey(plainData,pubKey);
    }

    /**
     * 加密
     *
     * @param plainData 要加密的数据
     * @param publicKey 公钥
     * @return
     */
    private static String encryptByPublicKey(String plainData, PublicKey publicKey) throws Exception {
        // A single doFinal handles the whole plaintext, so it must fit one PKCS#1 block: the
        // modulus length minus 11 bytes, e.g. 117 bytes for a 1024-bit key. The 65-character
        // "key,iv" text fits within that.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String encryptedString = new String(Base64.encode(cipher.doFinal(plainData.getBytes())));
        // Every encrypted value is written to the info log.
        LogUtils.info("加密后的数据->" + encryptedString);
        return encryptedString;
    }


    /**
     * 解密
     * @param encyptData 加密之后的数据
     * @param privateKeyStr 解密的私钥
     * @return 明文
     */

    public String decryptByPrivateKey(String encyptData, String privateKeyStr) throws Exception {
        // Unlike the other methods this one is not static, so callers need an RSAUtil instance.
        PrivateKey privateKey = null;
        Cipher cipher = null;
        byte[] cache;
        String decryStr;
        byte[] enSrcBytes;

        enSrcBytes = Base64.decode(encyptData); //base64编码的密文
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKeyStr));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        privateKey = keyFactory.generatePrivate(priPKCS8);
        // getAlgorithm() returns "RSA", so the cipher uses the provider's default mode and padding
        // for RSA.
        cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int j = 0;
        ByteArrayOutputStream op = new ByteArrayOutputStream();
        // 按块分段解密
        while (enSrcBytes.length - j > 0) {
            // When the length is not a multiple of 128, the last chunk is shorter and is passed as
            // it is.
            if (enSrcBytes.length - j > DECRY_MAX_SIZE) {
                cache = cipher.doFinal(enSrcBytes, j, DECRY_MAX_SIZE);
            } else {
                cache = cipher.doFinal(enSrcBytes, j, enSrcBytes.length - j);
            }
            j += DECRY_MAX_SIZE;
            op.write(cache, 0, cache.length);
        }
        // The joined plaintext bytes are decoded with the default charset.
        decryStr = op.toString();
        op.close();

        return decryStr;
    }
}

/*
 * Offers two separate encryption paths. In the RSA path, a Base64 X.509 public key is parsed and
 * the plaintext is encrypted in chunks of at most MAX_ENCRYPT_BLOCK bytes. The blocks are joined
 * and Base64-encoded, stringRSA URL-encodes the result, and mapRSA first flattens a map into
 * key=value pairs. In the PBE path, pbeLocalEncrypt derives a PBEWITHMD5andDES key from a
 * password, salts it with the tokenID bytes over 50 iterations and returns upper-case hex, which
 * pbeDecrypt reverses through hex2byte. Every method first asks PatchProxy, under its own id,
 * whether to return a substitute result.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class RSAandPBECoderUtil {
    /**
     * 密钥算法
     */
    public static final String KEY_ALGORITHM = "RSA";
    /**
     * 分段加密时每段的最大字节数
     */
    public static final int MAX_ENCRYPT_BLOCK = 200;
    /**
     * Handed to every PatchProxy.proxy call in this class; whenever that call reports isSupported,
     * the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * <p>
     * 用公钥加密
     * </p>
     *
     * @param data         需要加密的数据
     * @param publicKeyStr Base64编码的公钥
     * @return Base64编码的密文
     * @throws Exception
     */
    public static String encryptByPublicKey(String data, String publicKeyStr) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, publicKeyStr}, null, changeQuickRedirect, true, 12769, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Converted with the platform default charset, while decryptByPublicKey decodes its output
        // as UTF-8, so non-ASCII text round-trips only when those two match.
        byte[] dataByte = data.getBytes();
        // 对公钥解密
        byte[] keyBytes = decryptBASE64(publicKeyStr);
        // 取公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        // A key string that is not valid Base64 or not an X.509 encoded RSA public key makes these
        // calls throw, and the exception leaves this method uncaught.
        Key publicK = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        int inputLen = dataByte.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(dataByte, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(dataByte, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count rather than advanced by the chunk
            // length; after the third chunk of a 450-byte input it becomes 600 and the loop ends.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return newStringUtf8(Base64.encode(encryptedData, Base64.NO_WRAP))
                .replaceAll("\r\n", "");
    }

    /**
     * <p>
     * 用公钥解密
     * </p>
     *
     * @param data         URL编码后的Base64密文
     * @param publicKeyStr Base64编码的公钥
     * @return 解密后的数据，失败时返回空字符串
     */
    public static String decryptByPublicKey(String data, String publicKeyStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, publicKeyStr}, null, changeQuickRedirect, true, 12770, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String temp = "";
        try {
            // Input is expected in the URL-encoded form that stringRSA produces; %2B becomes '+'
            // again, but a bare '+' in raw Base64 would be turned into a space here.
            temp = URLDecoder.decode(data, "UTF-8");
            // 对密文解码
            byte[] bytes = decryptBASE64(temp);
            // 取公钥
            byte[] keyBytes = decryptBASE64(publicKeyStr);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key publicK = keyFactory.generatePublic(x509KeySpec);
            // 对数据解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicK);
            // The whole ciphertext goes through one doFinal call with no per-chunk loop, and the
            // plaintext bytes are read as UTF-8.
            return newStringUtf8(cipher.doFinal(bytes));
        } catch (Exception e) {
            LogUtils.logException(e);
            // Any failure, from URL decoding to decryption, is logged and reported as an empty
            // string, the same value an empty plaintext would give.
            return "";
        }

    }

    /**
     * <p>
     * 取得密钥的编码字节
     * </p>
     *
     * @param key 密钥
     * @return 编码后的字节
     */

    public static byte[] getKeyBytes(Key key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12771, new Class[]{Key.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return key.getEncoded();
    }

    /**
     * <P>
     * Base64 解码
     * </P>
     *
     * @param key Base64字符串
     * @return 解码后的字节
     * @throws Exception
     */

    public static byte[] decryptBASE64(String key) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12772, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Base64.DEFAULT accepts input containing line breaks; malformed input makes Base64.decode
        // throw IllegalArgumentException.
        return Base64.decode(key, Base64.DEFAULT);
    }

    private static String newStringUtf8(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 12773, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return new String(bytes, "UTF8");
        } catch (UnsupportedEncodingException ue) {
            throw new RuntimeException(ue);
        }
    }

    public static String stringRSA(String dataStr, String publicKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataStr, publicKey}, null, changeQuickRedirect, true, 12774, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // URL-encodes the Base64 ciphertext so its '+', '/' and '=' survive as a form or query
            // value, e.g. '+' becomes %2B and '=' becomes %3D; any encryption failure is logged
            // and turned into an empty string.
            return URLEncoder.encode(RSAandPBECoderUtil.encryptByPublicKey(dataStr, publicKey), "UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
            return "";
        }

    }

    public static String mapRSA(Map<String, String> param, String publicKeyAlias) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param, publicKeyAlias}, null, changeQuickRedirect, true, 12775, new Class[]{Map.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer dataStr = new StringBuffer();
        // A null map is treated as having no entries, so an empty string gets encrypted.
        if (param != null) {
            Iterator<Map.Entry<String, String>> it = param
                    .entrySet().iterator();
            // 拼接为 key=value&key=value 形式
            Map.Entry<String, String> temp;
            String key;
            while (it.hasNext()) {
                temp = it.next();
                key = temp.getKey();
                // Keys and values are appended unescaped and in the map's own iteration order. A
                // LinkedHashMap holding a=1 then b=2 gives "a=1&b=2", and a null value is written
                // as the text null.
                dataStr.append(key).append("=")
                        .append(temp.getValue());
                if (it.hasNext()) {
                    dataStr.append("&");
                }
            }
        }
        LogUtils.d("", "dataStr length = " + dataStr.length());
        // The second argument is used directly as the Base64 public key text.
        return stringRSA(dataStr.toString(), publicKeyAlias);

    }

    /**
     * Shared by the key factory and the cipher in both directions; changing this or the iteration
     * count leaves earlier hex output undecryptable.
     */
    private static final String ALGORITHM = "PBEWITHMD5andDES";
    private static final int ITERATIONSNUM = 50;

    /**
     * 对数据进行加密
     *
     * @param data    需要加密的数据
     * @param oprid   密码
     * @param tokenID 盐
     * @return 十六进制形式的加密数据，失败时返回空字符串
     */
    public static String pbeLocalEncrypt(String data, String oprid,
                                         String tokenID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, oprid, tokenID}, null, changeQuickRedirect, true,
                12776, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] datas = null;
        try {
            // The data is trimmed before encryption, so leading and trailing whitespace is not
            // restored by pbeDecrypt; both text and salt use the platform default charset.
            byte[] srcData = data.trim().getBytes();
            byte[] salt = tokenID.getBytes();
            datas = encrypt(oprid, srcData, salt);
        } catch (Exception e) {
            // 加密失败时返回空字符串
        }
        // Any exception, including one from a null argument, leaves datas null and so yields an
        // empty string, as does an empty password, for which encrypt returns null.
        if (datas == null) {
            return "";
        } else {
            return byte2hex(datas);
        }
    }

    public static String byte2hex(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true,
                12777, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns a signed byte into 0 to 255 before conversion, and single
            // digits get a leading zero: bytes {-1, 10} give "ff" and "0a", returned as "FF0A".
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    /**
     * PBE算法加密
     */
    private static byte[] encrypt(String password, byte[] textByte, byte[] salt) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password, textByte, salt}, null, changeQuickRedirect, true,
                12778, new Class[]{String.class, byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Key key = toKey(password);
        // A null or empty password produces no key, and the null result travels back to
        // pbeLocalEncrypt.
        if (key == null) return null;
        // Salt and iteration count travel in the parameter spec, not the key, and decrypt must use
        // the same pair to recover the data.
        PBEParameterSpec pps = new PBEParameterSpec(salt, ITERATIONSNUM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key, pps);
        return cipher.doFinal(textByte);
    }

    /**
     * @param data :需要解密的数据
     * @param oprid  :密码
     * @param tokenID:盐
     * @return: 解密后的数据
     */
    public static String pbeDecrypt(String data, String oprid,
                                    String tokenID) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, oprid, tokenID}, null, changeQuickRedirect, true,
                12779, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        try {
            // hex2byte returns null for malformed input and decrypt then fails, so like every
            // other error here this method returns null, not the empty string that pbeLocalEncrypt
            // uses.
            byte[] datas = hex2byte(data);
            byte[] salt = tokenID.getBytes();
            // Bytes are read with the platform default charset, matching the getBytes call on the
            // encrypt side.
            result = new String(decrypt(oprid, datas, salt));
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return result;
    }

    public static byte[] hex2byte(String hex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hex}, null, changeQuickRedirect, true,
                12780, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (hex == null) {
            return null;
        }
        hex = hex.trim();
        int len = hex.length();
        // After trimming, an empty or odd-length string cannot form whole bytes and yields null.
        if (len <= 0 || (len % 2 != 0)) {
            return null;
        }
        byte[] b = new byte[len / 2];
        try {
            for (int i = 0; i < hex.length(); i += 2) {
                // Each pair gets a 0x prefix so Integer.decode parses it as hex; "FF" becomes 255
                // and casts to byte -1, while a non-hex pair throws and the whole call returns
                // null.
                String c = "0x" + hex.substring(i, i + 2);
                Integer d = Integer.decode(c);
                b[i / 2] = (byte) d.intValue();
            }

        } catch (Exception e) {
            return null;
        }
        return b;
    }

    /**
     * PBE算法解密
     */
    private static byte[] decrypt(String password, byte[] textByte, byte[] salt) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password, textByte, salt}, null, changeQuickRedirect, true,
                12781, new Class[]{String.class, byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // A null key from toKey makes cipher.init throw, which pbeDecrypt catches and turns into
        // null.
        Key key = toKey(password);
        PBEParameterSpec pps = new PBEParameterSpec(salt, ITERATIONSNUM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key, pps);
        return (cipher.doFinal(textByte));
    }

    /**
     * 由口令字符串生成密钥
     */
    private static Key toKey(String password) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 12782, new Class[]{String.class}, Key.class);
        if (result.isSupported) {
            return (Key) result.result;
        }
        if (password == null || password.length() == 0) {
            return null;
        }
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        return secretKey;
    }
}

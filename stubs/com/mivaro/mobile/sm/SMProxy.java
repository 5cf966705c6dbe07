package com.mivaro.mobile.sm;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * Stand-in for the SM2/SM4 (Chinese national cipher) module that the pay SDK calls
 * (SdkEncrypt.symEncrypt/symDecrypt, PaySdkInitCoder). It hands the work on to BouncyCastle
 * (bcprov): SM2 over the curve sm2p256v1, SM4 in the mode and padding the transformation names.
 * Keys and data as the callers hold them: the SM2 public key is the hex of the point's x and y
 * (ConfigNetwork.publicSM2Key), the SM4 key is the text of the session pass (16 characters), the IV
 * is hex (ConfigNetwork.sM4Iv); cipher text is upper-case hex, as the SDK's AES path gives it. A call
 * that fails (bad key, bad cipher text) answers "", as the SDK's other cipher paths do.
 */
public final class SMProxy {

    private SMProxy() {
    }

    /** SM2 public-key encryption of one block (C1C3C2); the result is the cipher text as hex. */
    public static String SM2EncryptData(String publicKey, byte[] data) {
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            String point = publicKey.length() == 128 ? "04" + publicKey : publicKey;
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
            ECPublicKeyParameters key = new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(point)), domain);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
            return Hex.toHexString(engine.processBlock(data, 0, data.length)).toUpperCase(Locale.ROOT);
        } catch (RuntimeException | InvalidCipherTextException e) {
            return "";
        }
    }

    /** SM4 encryption of the text with the key, IV and transformation given. */
    public static String SM4EncryptData(String key, String iv, String transformation, String data) {
        try {
            byte[] out = sm4(true, key, iv, transformation, data.getBytes(StandardCharsets.UTF_8));
            return Hex.toHexString(out).toUpperCase(Locale.ROOT);
        } catch (RuntimeException | InvalidCipherTextException e) {
            return "";
        }
    }

    /** SM4 decryption of the text with the key, IV and transformation given. */
    public static String SM4DecryptData(String key, String iv, String transformation, String data) {
        try {
            return new String(sm4(false, key, iv, transformation, Hex.decode(data)), StandardCharsets.UTF_8);
        } catch (RuntimeException | InvalidCipherTextException e) {
            return "";
        }
    }

    /** "SM4/CBC/PKCS7Padding", "SM4/ECB/PKCS5Padding", "SM4/CBC/NoPadding", ... */
    private static byte[] sm4(boolean encrypt, String key, String iv, String transformation, byte[] in)
            throws InvalidCipherTextException {
        String[] parts = transformation.toUpperCase(Locale.ROOT).split("/");
        boolean cbc = parts.length < 2 || !"ECB".equals(parts[1]);
        boolean padded = parts.length < 3 || !"NOPADDING".equals(parts[2]);
        CipherParameters params = new KeyParameter(key.getBytes(StandardCharsets.UTF_8));
        if (cbc) {
            params = new ParametersWithIV(params, Hex.decode(iv));
        }
        SM4Engine engine = new SM4Engine();
        BufferedBlockCipher cipher = cbc
                ? (padded ? new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(engine), new PKCS7Padding())
                        : new DefaultBufferedBlockCipher(CBCBlockCipher.newInstance(engine)))
                : (padded ? new PaddedBufferedBlockCipher(engine, new PKCS7Padding()) : new DefaultBufferedBlockCipher(engine));
        cipher.init(encrypt, params);
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        n += cipher.doFinal(out, n);
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }
}

package com.mivaro.mobile.epaencryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RSAEncryptTest {

    @Test
    public void encryptsSoThatThePrivateKeyRecoversTheText() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        String encrypted = RSAEncrypt.encryptByPublicKey("123456", publicKey);
        assertNotEquals("", encrypted);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        assertEquals("123456", new String(plain, "UTF-8"));
    }

    @Test
    public void missingOrBrokenKeyGivesEmptyText() {
        assertEquals("", RSAEncrypt.encryptByPublicKey("123456", ""));
        assertEquals("", RSAEncrypt.encryptByPublicKey("123456", "bm90IGEga2V5"));
    }
}

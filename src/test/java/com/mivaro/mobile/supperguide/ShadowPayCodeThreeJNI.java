package com.mivaro.mobile.supperguide;

import com.mivaro.mobile.epa.paymentcode.encode.PayCodeThreeJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A stand-in for the payment-code generator's native library (libPayCodeThreeJNI, not in the tree):
 * no library is loaded, and the code is 17 digits drawn from a digest of the time, the
 * authorisation id and the key, so it changes with each of them.
 */
@Implements(PayCodeThreeJNI.class)
public class ShadowPayCodeThreeJNI {

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    public String createpaycode(String datetime, String id, String keyData) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((datetime + "|" + id + "|" + keyData).getBytes(StandardCharsets.UTF_8));
        StringBuilder code = new StringBuilder();
        for (int i = 0; code.length() < 17; i++) {
            code.append((digest[i] & 0xff) % 10);
        }
        return code.toString();
    }
}

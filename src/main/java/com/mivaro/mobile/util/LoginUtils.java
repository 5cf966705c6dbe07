/*
 * Converts objects to and from byte arrays with Java serialization, and wraps that in a reversible
 * encoding: serialize, encrypt with the shared AES helper, swap the first and last byte, then
 * Base64. Decoding runs the same steps backwards. It also registers a session cookie with the
 * shared network caller and picks the cookie domain from the configured environment. Failures in
 * these paths end in null or an early return, not an exception.
 */
package com.mivaro.mobile.util;

import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;

public class LoginUtils {

    /**
     * Any exception from serializing, encrypting or encoding is swallowed, and null is returned.
     */
    private static String getEncryString(Serializable serializable) {
        String rtn = null;
        try {
            byte[] src = writeInto(serializable);
            byte[] des = MyEncrypAES.getInstance(Build.SERIAL).EncrytorUTF8(src);
            // The swap comes after encryption, so the Base64 text is not the plain
            // IV-plus-ciphertext, and getUnEncryString must undo the swap before it decrypts.
            changeByteOrder(des);
            rtn = android.util.Base64.encodeToString(des, android.util.Base64.DEFAULT);
        } catch (Exception e) {
        }
        return rtn;
    }

    private static Serializable getUnEncryString(byte[] src) {
        try {
            byte[] dest = android.util.Base64.decode(src, android.util.Base64.DEFAULT);
            // The swap is its own inverse: [A,B,C] becomes [C,B,A], and a second swap restores
            // [A,B,C].
            changeByteOrder(dest);
            byte[] reCode = MyEncrypAES.getInstance(Build.SERIAL).Decryptor(dest);
            return (Serializable) restore(reCode);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null on an I/O error, including an object graph that is not serializable, since
     * NotSerializableException is an IOException.
     */
    public static byte[] writeInto(Object serializable) {
        ObjectOutputStream objectOutput = null;
        ByteArrayOutputStream out = null;

        try {
            out = new ByteArrayOutputStream();
            objectOutput = new ObjectOutputStream(out);
            objectOutput.writeObject(serializable);
            return out.toByteArray();
        } catch (IOException e1) {
            return null;
        } finally {
            // The streams are closed in finally after the return value is computed, so closing
            // cannot change the result, and errors from close are ignored.
            if (objectOutput != null) {
                try {
                    objectOutput.close();
                } catch (IOException ie) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ie) {
                }
            }
        }
    }

    /**
     * Reverses writeInto and returns the deserialized object, or null when the bytes are not a
     * valid stream or name a class that cannot be loaded.
     */
    public static Object restore(byte[] bytes) {
        ObjectInputStream in = null;
        ByteArrayInputStream bis = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            in = new ObjectInputStream(bis);
            return in.readObject();
        } catch (ClassNotFoundException | IOException e1) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ie) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ie) {
                }
            }
        }
    }

    /**
     * Swaps only the first and last byte in place, and leaves null and arrays of length 0 or 1
     * unchanged. Example: [1,2,3,4] becomes [4,2,3,1].
     */
    private static void changeByteOrder(byte[] value) {
        if (value != null && value.length > 1) {
            byte temp = value[0];
            value[0] = value[value.length - 1];
            value[value.length - 1] = temp;
        }
    }

    /**
     * Does nothing if either argument is null or empty; the first argument becomes the cookie name
     * and the second its value.
     */
    public static void setCookie(String sesId, String sesTm) {
        if (TextUtils.isEmpty(sesId) || TextUtils.isEmpty(sesTm)) {
            return;
        }

        String domain;
        // Environment "prd" selects the production domain, and any other value selects the
        // alternate domain.
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            domain = ".mivaro.com";
        } else {
            domain = ".cnsuning.com";
        }
        URI mUri;
        try {
            // The parsed domain is passed with the cookie to addCookie; if parsing fails, the
            // error is logged and no cookie is added.
            mUri = new URI(domain);
        } catch (URISyntaxException e) {
            SuningLog.e("setTradeMaCookie", e);
            return;
        }
        HttpCookie mCookie = new HttpCookie(sesId, sesTm);
        // Version 0 selects the original Netscape cookie format, and path "/" covers every path
        // under the domain.
        mCookie.setVersion(0);
        mCookie.setDomain(domain);
        mCookie.setPath("/");
        SuningCaller.getInstance().addCookie(mUri, mCookie);
    }
}

/*
 * Supplies key strings in two families, each with an enabled and a disabled variant, and caches
 * each variant in its own static field. getKey returns the system property "epa.gateway.key"
 * whenever it is non-empty and only otherwise builds a key; getAltKey has no such override. A key
 * is built by decrypting four fixed parts with StringEncryption.stringDecrypt and joining them in
 * order, and the stored result is reused while it stays non-empty. Both methods let PatchProxy
 * answer first when it reports the call as supported.
 */
package com.mivaro.mobile.epaencryption.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epaencryption.StringEncryption;

public class CipherKeys {
    /**
     * Cached result of getAltKey(false); null or empty means it has not been built yet.
     */
    private static String altKeyOff;
    /**
     * Cached result of getAltKey(true); null or empty means it has not been built yet.
     */
    private static String altKeyOn;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached result of getKey(false) when no property override applies.
     */
    private static String keyOff;
    /**
     * Cached result of getKey(true) when no property override applies.
     */
    private static String keyOn;

    // Each key is assembled once from encrypted parts and then cached.
    public static String getKey(boolean enabled) {
        // The boolean is passed to the proxy as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 17692, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The gateway's key given by the setting "epa.gateway.key" (the server the app talks to) comes before the built-in one
        if (!TextUtils.isEmpty(System.getProperty("epa.gateway.key"))) {
            // The property value is never cached, so once the property is cleared, later calls
            // fall back to the built-in keys.
            return System.getProperty("epa.gateway.key");
        }
        if (enabled) {
            if (TextUtils.isEmpty(keyOn)) {
                // The key is the four decrypted parts appended in this order, so reordering the
                // appends changes the key.
                StringBuffer buffer = new StringBuffer();
                // If any part throws, the remaining appends are skipped and the exception is
                // ignored; whatever was appended before it becomes the key.
                try {
                    buffer.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoAMWYmZVo800lYPLixodfbM0A3jkCKMn1ElE3ZMJFFuiyJPUOY2CEPYkdUerxfUgzDrQqMf+8lZums5DusqWO/D+Iq5xTEREwQVY6y+IpK63g=="));
                    buffer.append(StringEncryption.stringDecrypt("8iDlQEfAGtXL1VsTOavJnPLcPRnvEYQr+QkQRcASZnseuJsmPe//aQJrhTTGSuViAeEIQCxRuer13zRjVjiMM6Ri5dzBvv5/Q/Z6VoDUZI8QyAGccA6yBzahDqL1YScxcMEZMYYFHQagh79EFRB0/Q=="));
                    buffer.append(StringEncryption.stringDecrypt("U0dZ+FmXegoIUVMGbhO063sLsRzD/JBkQLio911bKjFxs8dDsILFO40zZ2Ujw9gTBx65FEOpsRRzNlyFNkrq6vkqFSQqn+OynqRKO4RBjLkMVJzc9ZL7OY1zK3X/BvB9g2whcV5OqjsNbIKZlqCq2g=="));
                    buffer.append(StringEncryption.stringDecrypt("sFmtq+KBnqm9urXOBJxpqk5OwH9NGM2EAjwIRXbOUBghhPHyhXbo0+NrXvUMGWcZrfuSwOZCXaPO2wSC8Y55QSshgXzPmrk5/0cilVF3GX/zYQe3zRfXVFjnk94wEfFQ"));
                } catch (Exception e) {
                }
                // An empty result is stored but still counts as unset under TextUtils.isEmpty, so
                // the next call tries to build it again.
                keyOn = buffer.toString();
            }
            return keyOn;
        }

        if (TextUtils.isEmpty(keyOff)) {
            StringBuffer buffer = new StringBuffer();
            try {
                buffer.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoDd2zFFb65nySfJM28IkdjR33YEYT27Qz6rqMTm9NwtMRZzysJwa1oWBgBktcottZa1tuvvuHzxVrF41wfx9ypD"));
                buffer.append(StringEncryption.stringDecrypt("SFbVgPEjduup0URQ0OCsFFBjyyYvDs1099/Tl8vDogrjjP8jCIndpOS9vlu35jSp+tyaH8+ymwPFdRoqeAtDKPNz2wse1k9rrForylxdb3RqY934wdGQIIidPFDqTh1W2+v/SCQfQq5ILrY4qvx8pg=="));
                buffer.append(StringEncryption.stringDecrypt("M4nVspgaePXOOB+iqfxrG61rVZPlLwPK/VvDEwHH5iLfgwoda7ym24Ehc3MZVFQmAqlInYhAkVLPzhXcNZ1G4AFBA6+4RTPMcowMcWdydTlcBxXhpGHFfodqMnS1UrFKzDQv6JJLNM8/X7BV6oNcBA=="));
                buffer.append(StringEncryption.stringDecrypt("07xQSpxZfsSHdjHSsT/oNWI0L0TC31P4yghXWjgghkKEGVHIk70BfivW/Y/nIAdREYMtoSRKdwGPwWY0j9sTn2moIQu2OjGmaHyp9qR89NJHKZKb6WCkiFABGyc4z1vGzPnHeR7naDY2kzp9fsxT+A=="));
            } catch (Exception e) {
            }
            keyOff = buffer.toString();
        }
        return keyOff;
    }

    /**
     * Synchronized on the class, so concurrent callers build the alternate keys one at a time;
     * getKey is not synchronized and uses separate fields.
     */
    public static synchronized String getAltKey(boolean enabled) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 17693, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the same build-once scheme as getKey, with the altKeyOn and altKeyOff caches and
        // different encrypted parts.
        if (enabled) {
            if (TextUtils.isEmpty(altKeyOn)) {
                StringBuffer buffer = new StringBuffer();
                try {
                    buffer.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoB+5dGZt00ixtgsvREkwW5VAb2XWBXituaRZxFB2miKUC1cScAacbpM4N4Qam/HoUrBV0y2cm6y1Mwq8EgLv/OG3ro/jWVbkP2724Rar5UYUQ=="));
                    buffer.append(StringEncryption.stringDecrypt("M1tEvTNARHPzHqpTjZtujbIoKjMJbxc6jkPIYmC2ScFfSp7/fXgwQ+e5haNYLDp4t0zCQsk+sm+DStWyiTyYb8n56SNVgamHYVeFiJBA9kUDFrM1lF2mMGvtApgmLgmCyyUyU8uVKvcxPM8PeiztTg=="));
                    buffer.append(StringEncryption.stringDecrypt("uJqgd6VIKDDuvQYoKyJA4rmTRjl/YqP81pqt84uTIskc4QxNbc3tV2R2S7i+DSeLF8qvGnQJuOdYn5Vof4p92brYC83Kgm6pcPEBtIDJuPbSjTr9ymNWHqNnnb6ut/28g2whcV5OqjsNbIKZlqCq2g=="));
                    buffer.append(StringEncryption.stringDecrypt("r9yGnq95AB9i1uoLF1jIrEI9BfGqX3RZ0GTWuYzhHg7krl+ECmig0RyU+SiL9ID9MSCuvYjYHFb3ZPIyS9lxfxF4YGqsufBdxdIPAe8QHvp2kqnDkQpyAtRWWM6Hp5RkTi6fgyGT01BgZrZf63ZBXw=="));
                } catch (Exception e) {
                }
                altKeyOn = buffer.toString();
            }
            return altKeyOn;
        }
        if (TextUtils.isEmpty(altKeyOff)) {
            StringBuffer buffer = new StringBuffer();
            try {
                buffer.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoCePUr1rcFhWE4VT+ZxWxurWVgVaLfXKExztteigdcltImWwLtmbNu3Y/YBsPgWhUIgnwRoDLgb9CP8yt968ro3Ti6fgyGT01BgZrZf63ZBXw=="));
                buffer.append(StringEncryption.stringDecrypt("8QmIC/n9bdmA13PH989Ddz+NZp4yd3uxhp3Z/j2qMYYndRQQWS3SNTD3VgjJXQX6QTZUG0r/hQzvLfRoXQ0FGjqMB2CBs69xQNbr9MWLGv8QGtidIL9g1abiZo+gDIJJsOsKEsHOE8Gyjv4ZswoN5A=="));
                buffer.append(StringEncryption.stringDecrypt("ZDzL+UCW2sE0Iw78C/n5d0ptQD2BNtUagKM5B1FZ83HNoIOBwFFZ5VaE7nKe3wJRUyMgSqOt5Fta1v/a1aTlYm+E+K9Lv61tmsUd9LCc/2Dh16+nWF/y3yjmX4/824DC6TmSYL6JB8ftk0EyUVlTGg=="));
                buffer.append(StringEncryption.stringDecrypt("kx+rkbgSM5aS9bBL2Y2MjChYzepTSlsqQXfE66CGSrAUUl+6cFnGN3glHrNiQZ9Nqudh9ma3ejNQj0M83IA/KUnMFiD0zKG39328nD8un8uGwmG+BZ+JUmVvh18qbcJjcq6fwr+ePMJaqdJvCoTcXQ=="));
            } catch (Exception e) {
            }
            altKeyOff = buffer.toString();
        }
        return altKeyOff;
    }
}

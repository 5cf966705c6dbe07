/*
 * Selects an encoding pipeline by number, sets up its steps and runs the input through it in one
 * call. Pipeline 1 hashes with MD5 and wraps the digest in the prefix and suffix, 2 encrypts with
 * the key only, and 3 does both in that order; each choice ignores the arguments it does not use.
 */
package com.mivaro.mobile.mpaas.safekeyboard.digest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TransformFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String build(int pipeline, String originStr, String prefix, String suffix, String key) {
        // The int is boxed so that it fits the Object array that PatchProxy takes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pipeline), originStr, prefix, suffix, key},
                null, changeQuickRedirect, true, 17938,
                new Class[]{int.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        EncodeStep trans = null;
        switch (pipeline) {
            case 1:
                trans = new Md5Step();
                trans.prefix = prefix;
                trans.suffix = suffix;
                break;
            case 2:
                trans = new AesStep();
                trans.key = key;
                break;
            case 3:
                // the MD5 step runs first and hands its output to the keyed step
                AesStep aes = new AesStep();
                aes.key = key;
                Md5Step md5 = new Md5Step();
                md5.prefix = prefix;
                md5.suffix = suffix;
                md5.next = aes;
                trans = md5;
                break;
        }
        // Any other pipeline value leaves trans null, so the input is returned unchanged.
        return trans == null ? originStr : trans.encode(originStr);
    }
}

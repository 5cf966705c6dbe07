/*
 * A pipeline step whose transform encrypts its input with the step's key through
 * RsaEncryptUtils.encryptWithPublicKey; the prefix and suffix come from EncodeStep, but
 * TransformFactory sets only the key for this step.
 */
package com.mivaro.mobile.mpaas.safekeyboard.digest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.mpaas.safekeyboard.util.RsaEncryptUtils;

public class AesStep extends EncodeStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    AesStep() {}

    @Override
    String transform(String originStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originStr}, this, changeQuickRedirect, false, 17937,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return RsaEncryptUtils.encryptWithPublicKey(key, originStr);
    }
}

/*
 * A pipeline step that replaces its input with the MD5 hex string from Md5Encrypt.getMD5HexStr;
 * any prefix or suffix the factory sets is added around that digest by EncodeStep.encode and is
 * never hashed with it.
 */
package com.mivaro.mobile.mpaas.safekeyboard.digest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epaencryption.Md5Encrypt;

public class Md5Step extends EncodeStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    Md5Step() {}

    @Override
    String transform(String originStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originStr}, this, changeQuickRedirect, false, 17936,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Md5Encrypt.getMD5HexStr(originStr);
    }
}

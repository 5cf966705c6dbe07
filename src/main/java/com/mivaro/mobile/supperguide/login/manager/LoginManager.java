/*
 * Keeps the login merchant value in SuningSP preferences and turns passwords into and out of Aes
 * ciphertext. Both cipher methods choose their key from SuningUrl.ENVIRONMENT, so text from getAes
 * can only be read back by getPassword under the same environment setting.
 */
package com.mivaro.mobile.supperguide.login.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.login.coder.Aes;
import com.mivaro.service.ebuy.config.SuningUrl;

public class LoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key for the merchant value; static but not final, so it can be reassigned at
     * runtime.
     */
    static String LOGIN_MERCHANT = "gsLoginMerchant";

    public static String getLoginMerchant() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31153, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Returns an empty string when nothing was saved.
        return SuningSP.getInstance().getPreferencesVal(LOGIN_MERCHANT, "");
    }

    public static void putLoginMerchant(String value) {
        if (PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 31154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(LOGIN_MERCHANT, value);
    }


    public static String getAes(String password) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 31155, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String type;
        // "pre" and "sit" pick their own keys; any other value picks the third. A null ENVIRONMENT
        // throws NullPointerException here, because equals is called on it.
        if (SuningUrl.ENVIRONMENT.equals("pre"))
            type = "YOUR_PRE_AES_KEY";
        else if (SuningUrl.ENVIRONMENT.equals("sit"))
            type = "YOUR_SIT_AES_KEY";
        else
            type = "YOUR_PRD_AES_KEY";

        // The same string is passed for both key arguments of encrypt.
        return Aes.getInstance().encrypt(password, type, type);
    }

    public static String getPassword(String s) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 31156, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String type;
        // Must mirror the branches in getAes exactly, or decryption uses a different key from the
        // one that encrypted.
        if (SuningUrl.ENVIRONMENT.equals("pre"))
            type = "YOUR_PRE_AES_KEY";
        else if (SuningUrl.ENVIRONMENT.equals("sit"))
            type = "YOUR_SIT_AES_KEY";
        else
            type = "YOUR_PRD_AES_KEY";

        return Aes.getInstance().decrypt(s, type, type);
    }
}

/*
 * Holds network settings shared through one lazily created instance returned by getConfigNetwork,
 * together with class-wide constants for timeouts, encoding and codes. Its DEBUG flag starts from
 * VolleyLog.DEBUG and is read by LogUtils. The two keystore passwords are stored encrypted. Each
 * is decrypted through StringEncryption the first time its getter runs, then cached in the
 * instance.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.text.TextUtils;

import com.android.volley.VolleyLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epaencryption.StringEncryption;

public class NetkitConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and writable, but LogUtils copies it when that class loads, so only
     * LogUtils.logException sees later changes.
     */
    public static boolean DEBUG = VolleyLog.DEBUG;

    public static final int SO_TIME_OUT = 15000;
    public static final int CONNECT_TIME_OUT = 15000;
    public static final String ENCODE = "UTF-8";

    public static final String NEEDLOGON = "5015";
    public static final String LOGIN_TAG = "epa_login";

    /** config path */
    String sitUrl = "https://sit.shop.example/webapp/wcs/stores/servlet/";

    public String lotteryCookieSyncUrl;

    String preUrl = "https://pre.shop.example/webapp/wcs/stores/servlet/";

    String prdUrl = "https://www.shop.example/webapp/wcs/stores/servlet/";

    /**
     * Held only in encrypted form; the matching getter passes it to
     * StringEncryption.stringDecrypt.
     */
    private static final String KEY_STORE_PASSWORD = "4fpObKFfEefbgseR5qOAXc==";
    private static final String KEY_STORE_PASSWORD_PRD = "/SPDd9xXfgbbWH602hfo4J==";

    /**
     * An empty value means not yet decrypted. If decryption returns null or an empty string,
     * TextUtils.isEmpty stays true and every getter call decrypts again.
     */
    private String keyStorePwd = "";
    private String keyStorePwdPrd = "";

    /**
     * Static even though it is set through the singleton, so the callback is class-wide and stays
     * null until setNetKitCallback is called.
     */
    private static NetKitApplication.INetKitCallback sNetKitCallback;

    private static NetkitConfig instance;

    private boolean isAgreeDevicePermission = false;

    private NetkitConfig() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; because the
     * constructor is private, this is the only way to get one.
     */
    public static NetkitConfig getConfigNetwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10701, new Class[0], NetkitConfig.class);
        if (result.isSupported) {
            return (NetkitConfig) result.result;
        }
        if (instance == null) {
            instance = new NetkitConfig();
        }
        return instance;
    }

    public void setNetKitCallback(NetKitApplication.INetKitCallback callback) {
        sNetKitCallback = callback;
    }

    public NetKitApplication.INetKitCallback getNetKitCallback() {
        return sNetKitCallback;
    }

    public String getKeyStorePwd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10702, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(keyStorePwd)) {
            keyStorePwd = StringEncryption.stringDecrypt(KEY_STORE_PASSWORD);
        }
        return keyStorePwd;
    }

    public String getKeyStorePwdPrd(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10703, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(TextUtils.isEmpty(keyStorePwdPrd)){
            keyStorePwdPrd = StringEncryption.stringDecrypt(KEY_STORE_PASSWORD_PRD);
        }
        return keyStorePwdPrd;
    }

    public boolean isAgreeDevicePermission() {
        return isAgreeDevicePermission;
    }

    public void setAgreeDevicePermission(boolean agreeDevicePermission) {
        isAgreeDevicePermission = agreeDevicePermission;
    }
}

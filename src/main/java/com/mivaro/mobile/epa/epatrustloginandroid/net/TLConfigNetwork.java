/*
 * Supplies the trusted-login addresses through one lazily created shared instance. These are a
 * login target built from the environment's HTTPS base, an identity-service prefix chosen by the
 * current network type, and a fixed exit address. Each patchable method first asks PatchProxy for
 * a replacement result and runs its own body only when none is supported.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

public final class TLConfigNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TLConfigNetwork instance = null;
    /**
     * 30 * 1000 = 30000 milliseconds, which is thirty seconds.
     */
    public static final int SO_TIME_OUT = 30 * 1000;// 设置超时时长，时间为毫秒
    public static final String ENCODE = "UTF-8";

    private TLConfigNetwork() {
    }

    /**
     * The first call that finds no instance creates one, and later calls hand back that same
     * object.
     */
    public static TLConfigNetwork getConfigNetwork() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11752, new Class[0], TLConfigNetwork.class);
        if (proxy.isSupported) {
            return (TLConfigNetwork) proxy.result;
        }
        if (instance == null) {
            instance = new TLConfigNetwork();
        }
        return instance;
    }

    public String getTrustLoginTargetUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11753, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The base is read from Environment_Config on every call, so the result follows whatever
        // environment is set at that moment.
        return Environment_Config.getInstance().fitsHttpsUrl + "passport/passPortLogin.do";
    }

    /**
     * 按当前环境返回联合登录地址前缀，未知环境返回 null
     */
    public String getEBuyTrustToEPAPrefix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11754, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Compares against the static mNetType at call time. PRE and PREJB share one prefix, and
        // any type not listed, including a null mNetType, falls through to null.
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://passportsit.corp-test.example/ids/";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://passportpre.corp-test.example/ids/";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://passportprexg.corp-test.example/ids/";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            // Only the production prefix is passed through ExchangeRequester.onServer; the test
            // prefixes are returned as written.
            return ExchangeRequester.onServer("https://passport.corp.example/ids/");
        }
        return null;
    }

    /**
     * @return 返回退出时使用的地址
     */
    public String getGuestBackUrl() {
        return "https://finance.h5tonative.corp.example/type=doneThenClose";
    }

}

/*
 * Builds the web addresses the real-name flow opens, choosing a host for each page from the static
 * Environment_Config.mNetType at call time. Production addresses, and most fallbacks for unmatched
 * types, pass through ExchangeRequester.onServer, while pre-release and test hosts are returned as
 * literal strings. Some addresses are read from the Environment_Config instance, and the
 * help-center ones append fixed query pairs to its helpCenterUrl. Most methods first call
 * PatchProxy.proxy, and when its result is supported, that result is returned in place of the
 * method body.
 */
package com.mivaro.mobile.epa.primaryrealname.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.net.URLEncoder;

public class UrlConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared object handed out by getInstance; the lock guards only its first creation.
     */
    private static UrlConfig instance;
    private static Object lock = new Object();

    //实名认证
    private static String realNameConfirmUrl = "https://respay.example/eppClientApp/accountDoc/RealNameConfirmcon.html";

    //协议
    private static String lqbProtocolPath = "/bof/mobile/lqbProtocol.htm";

    private static String snBankProtocolPath = "/eppClientApp/accountDoc/snBankPtotocol.html";
    private static String fingerprintProtocolPath = "/eppClientApp/html/fingerprint/protocol.html";

    private static String httpScheme = "https://";

    //降级页面的返回地址
    public static String fiappUrl = "https://fiapp.example/";

    public static UrlConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16329,
                new Class[0], UrlConfig.class);
        if (result.isSupported) {
            return (UrlConfig) result.result;
        }
        // The outer test skips locking once the object exists; the inner test stops a thread that
        // passed the outer test while another was inside the lock from creating a second object.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new UrlConfig();
                }
            }
        }
        return instance;
    }

    //降级url
    public static String getAccountDemotionUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16336,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The back URL is form-encoded so its own characters cannot break this query string; the
        // default value becomes "https%3A%2F%2Ffiapp.example%2F". fiappUrl is public and mutable,
        // so a value changed elsewhere is picked up on the next call.
        return getEpwmBaseUrl() + "accountDemotion/index.htm?backUrl=" + URLEncoder.encode(fiappUrl);
    }

    /**
     * Shared prefix for epwm pages, ending in a slash so callers append a relative path directly,
     * as getAccountDemotionUrl does with "accountDemotion/index.htm".
     */
    private static String getEpwmBaseUrl() {
        if (Environment_Config.mNetType == Environment_Config.NetType.PRD) {
            return ExchangeRequester.onServer("https://mpay.example/epwm/");
        }
        if (Environment_Config.mNetType == Environment_Config.NetType.PRE
                || Environment_Config.mNetType == Environment_Config.NetType.PREJB) {
            return "https://mpaypre.example/epwm/";
        }
        // SIT and every type not matched above fall through to the same prexg host, and only PRD
        // goes through ExchangeRequester.onServer.
        if (Environment_Config.mNetType == Environment_Config.NetType.SIT) {
            return "https://mpayprexg.example/epwm/";
        }
        return "https://mpayprexg.example/epwm/";
    }

    public String getFtisUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16330,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read on every call, so a change to the Environment_Config instance shows up without
        // rebuilding this object.
        return Environment_Config.getInstance().ftisUrl;
    }


    /**
     * Unlike the other getters there is no environment switch and no patch check: every network
     * type gets the same respay page through ExchangeRequester.onServer.
     */
    public String getRealNameConfirmUrl() {
        return ExchangeRequester.onServer(realNameConfirmUrl);
    }

    public String getHqProtocolUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16331,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // PRD and any unmatched type both return the hq host through ExchangeRequester.onServer;
        // PRE and PREJB share hqpre, and SIT has its own host.
        if (Environment_Config.mNetType == Environment_Config.NetType.PRD) {
            return ExchangeRequester.onServer(httpScheme + "hq.example" + lqbProtocolPath);

        } else if (Environment_Config.mNetType == Environment_Config.NetType.PRE
                || Environment_Config.mNetType == Environment_Config.NetType.PREJB) {
            return httpScheme + "hqpre.example" + lqbProtocolPath;

        } else if (Environment_Config.mNetType == Environment_Config.NetType.SIT) {
            return httpScheme + "hqsit.example" + lqbProtocolPath;

        }
        return ExchangeRequester.onServer(httpScheme + "hq.example" + lqbProtocolPath);
    }

    public String getBankProtocolUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16332,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Environment_Config.mNetType == Environment_Config.NetType.PRD) {
            return ExchangeRequester.onServer(httpScheme + "respay.example" + snBankProtocolPath);

        } else if (Environment_Config.mNetType == Environment_Config.NetType.PRE
                || Environment_Config.mNetType == Environment_Config.NetType.SIT
                || Environment_Config.mNetType == Environment_Config.NetType.PREJB) {
            return httpScheme + "respaypre.example" + snBankProtocolPath;
        }
        return ExchangeRequester.onServer(httpScheme + "respay.example" + snBankProtocolPath);
    }

    public String getFingerprintProtocolUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16333,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Environment_Config.mNetType == Environment_Config.NetType.PRD) {
            return ExchangeRequester.onServer(httpScheme + "respay.example" + fingerprintProtocolPath);

        } else if (Environment_Config.mNetType == Environment_Config.NetType.PRE
                || Environment_Config.mNetType == Environment_Config.NetType.PREJB) {
            return httpScheme + "respaypre.example" + fingerprintProtocolPath;
        } else if (Environment_Config.mNetType == Environment_Config.NetType.SIT) {
            return httpScheme + "respaysit.example" + fingerprintProtocolPath;
        }
        return ExchangeRequester.onServer(httpScheme + "respay.example" + fingerprintProtocolPath);
    }

    /**
     * The address ends in "source=", so the caller appends the source value. Full addresses are
     * written out rather than built from getEpwmBaseUrl, and the hosts differ: SIT uses mpaysit
     * here, and PREXG has its own branch.
     */
    public String getSendSmsCodeUrl() {
        if (Environment_Config.mNetType == Environment_Config.NetType.PRD) {
            return ExchangeRequester.onServer("https://mpay.example/epwm/modifyUserIdentityInfo/toSendSmsCode.htm?source=");
        } else if (Environment_Config.mNetType == Environment_Config.NetType.PRE
                || Environment_Config.mNetType == Environment_Config.NetType.PREJB) {
            return "https://mpaypre.example/epwm/modifyUserIdentityInfo/toSendSmsCode.htm?source=";
        } else if (Environment_Config.mNetType == Environment_Config.NetType.SIT) {
            return "https://mpaysit.example/epwm/modifyUserIdentityInfo/toSendSmsCode.htm?source=";
        } else if (Environment_Config.mNetType == Environment_Config.NetType.PREXG) {
            return "https://mpayprexg.example/epwm/modifyUserIdentityInfo/toSendSmsCode.htm?source=";
        } else {
            return ExchangeRequester.onServer("https://mpay.example/epwm/modifyUserIdentityInfo/toSendSmsCode.htm?source=");
        }
    }

    // 帮助中心实名 添加参数chnCd=all
    public String getHelpCenterRealAuthUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16334,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The query pairs are appended with no separator of their own, so helpCenterUrl must
        // already end in "?" or "&" for the result to parse as a query.
        return Environment_Config.getInstance().helpCenterUrl + "chnCd=all&sndCatCd=smrz";
    }


    // 帮助中心短信验证
    public String getHelpCenterSmsUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16335,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same base as the real-name help page; only the sndCatCd value differs.
        return Environment_Config.getInstance().helpCenterUrl + "chnCd=all&sndCatCd=yzm_qbwt";
    }
}

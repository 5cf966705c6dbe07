/*
 * Builds the web-page and API address strings used across the plugin, choosing a host for each
 * from the current Environment_Config.mNetType. getInstance creates the single EppUrlConfig
 * lazily. Its constructor first folds mNetType into the static env, then calls initUrls to fill
 * the public prefix fields from Environment_Config's base and FTIS2 addresses. Some getters branch
 * on env and others on mNetType directly, so the two groups can pick different hosts for the same
 * network type. Production addresses are always returned through ExchangeRequester.onServer, while
 * test-host addresses are returned as literals.
 */
package com.mivaro.epa_plugin.config;

import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * <p>按当前网络环境提供各业务页面及接口地址的单例配置</p>
 */
public final class EppUrlConfig {
    /**
     * Lazily created by getInstance and then reused, so the constructor's env mapping and initUrls
     * run once per process unless initUrls is called again.
     */
    private static EppUrlConfig sInstance;

    /**
     * The public prefix fields from here to ftis2SswgsUrl are written only by initUrls and can be
     * reassigned by any caller. Each holds a path prefix that callers extend with an endpoint
     * name.
     */
    public String qrCodeUrl;
    public String tradeOrderUrl;
    public String payQrCodeUrl;
    public String paymentOrderUrl;
    public String billServiceUrl;
    public String balanceUrl;
    public String fundServiceUrl;
    public String userUrl;
    public String purseUrl;
    public String financeUrl;
    public String lifeRechargeUrl;
    public String previewUrl;
    public String accountUrl;
    public String paymentPwdUrl;
    public String quickpayServiceUrl;
    public String couponsUrl;
    public String bankCardManageUrl;
    public String withdrawServiceUrl;
    public String previewPageUrl;
    public String receivablesCodeUrl;
    public String paySuccessUrl;
    public String ftis2TradeUrl;
    public String ftis2BasicUrl;
    public String advertUrl;
    public String ocrUrl;
    public String phoneRechargeUrl;
    public String safeUrl;
    public String queryUserInfoUrl;
    public String smsCodeUrl;
    public String telRechargeUrl;
    public String payTypeUrl;
    public String accountServiceUrl;
    public String ftis2SswgsUrl;

    /**
     * Integer twin of isPrd: 1 when Environment_Config reports production at initUrls time,
     * otherwise 0.
     */
    public int prdFlag;
    public boolean isPrd;
    /**
     * Copied from Environment_Config.fitsHttpsUrl in initUrls. All the plain service prefixes and
     * getBillUrl are built by appending to it.
     */
    public String baseUrl;

    /**
     * The constructor assigns SIT, PRE or PRD only, so DEV is reached only if other code writes
     * env directly.
     */
    public enum ServerEnv{
        PRD,PRE,SIT,DEV
    }

    /**
     * Static and shared by every caller. It starts as PRD and keeps that value when mNetType
     * matches none of the constructor's branches, for example when it is null or a type the
     * constructor does not list.
     */
    public static ServerEnv env = ServerEnv.PRD;

    /**
     * Maps the finer NetType values onto ServerEnv before building URLs. PRE, PREJB and PREXG all
     * become ServerEnv.PRE. With mNetType PREXG, env is PRE, so getFingerprintProtocolUrl returns
     * the pre resource host while getFacePayInitUrl returns the prexg host.
     */
    private EppUrlConfig(){
        // Calling equals on the constant rather than on mNetType means a null mNetType just fails
        // every test and leaves env unchanged.
        if(Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)){
            env = ServerEnv.SIT;
        }else if(Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                ||Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)
                ||Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)){
            env = ServerEnv.PRE;
        }else if(Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)){
            env = ServerEnv.PRD;
        }
        // Runs after env is set so that the instance is fully populated before getInstance hands
        // it out.
        initUrls();
    }

    /**
     * Returns the existing instance when one exists. Otherwise it builds one, which also runs the
     * env mapping and initUrls.
     */
    public static EppUrlConfig getInstance() {
        // The check and the assignment are not synchronized, so the single instance depends on the
        // first call completing before others arrive.
        if (sInstance == null) {
            sInstance = new EppUrlConfig();
        }
        return sInstance;
    }




    /**
     * Each mNetType getter in this style tests SIT, then PRE or PREJB, then PREXG, then PRD. The
     * order does not matter because the tests are mutually exclusive equality checks.
     */
    public String getSingleClickPayUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://respaysit.payhost.example/eppClientApp/html/agreement/SingleClickPayNewDeal.html";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://respaypre.payhost.example/eppClientApp/html/agreement/SingleClickPayNewDeal.html";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://resappprexg.payhost-test.example/eppClientApp/html/agreement/SingleClickPayNewDeal.html";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            // Only the production branch goes through ExchangeRequester.onServer; the test-host
            // literals are returned unchanged.
            return ExchangeRequester.onServer("https://respay.payhost.example/eppClientApp/html/agreement/SingleClickPayNewDeal.html");
        } else {
            // Null is returned for any mNetType outside the four handled families, including a
            // null mNetType, so callers must check before use.
            return null;
        }
    }

    /**
     * Same branch layout as getSingleClickPayUrl. The SIT, PRE and PREXG hosts use plain http,
     * while production uses https and passes through onServer.
     */
    public String getJrHomeUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "http://m.jrsit.payhost-test.example";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "http://mjrpre.payhost-test.example";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "http://mjrxgpre.payhost-test.example";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://jr.m.payhost.example");
        } else {
            return null;
        }
    }


    /**
     * Appends to baseUrl with no separator, so the result depends on how fitsHttpsUrl ends. It
     * reflects the value captured at the last initUrls call, not the current Environment_Config.
     */
    public String getBillUrl() {
        return baseUrl + "bill/bill.html?srcDataVersion=2.0";
    }

    /**
     * Uses env rather than mNetType, so PREXG and PREJB both get the pre host here.
     */
    public String getRetrievePayPwdUrl() {
        String url = null;
        // There is no DEV branch, so url stays null and null is returned when env is DEV.
        if (ServerEnv.SIT.equals(env)) {
            url = "https://mpaysit.payhost-test.example/epwm/retrievePayPwd/init.htm";
        } else if (ServerEnv.PRE.equals(env)) {
            url = "https://mpaypre.payhost-test.example/epwm/retrievePayPwd/init.htm";
        } else if (ServerEnv.PRD.equals(env)) {
            url = ExchangeRequester.onServer("https://mpay.payhost.example/epwm/retrievePayPwd/init.htm");
        }
        return url;
    }

    /**
     * Follows the four-way mNetType pattern and returns null for any unmatched type.
     */
    public String getLicaiIndexUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://licaisit.payhost-test.example/lcportal/app/index.htm";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://licaipre.payhost-test.example/lcportal/app/index.htm";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://licaixgpre.payhost-test.example/lcportal/app/index.htm";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://licai.payhost.example/lcportal/app/index.htm");
        } else {
            return null;
        }
    }

    /**
     * 金融产品服务平台首页
     *
     * @return
     */
    public String getFipcesIndexUrl() {
        // SIT uses http and the other test hosts use https. Production goes through onServer, and
        // an unmatched mNetType yields null.
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "http://fipinfosit.payhost-test.example/fipces/index.htm";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://fipinfopre.payhost-test.example/fipces/index.htm";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://fipinfoprexg.payhost-test.example/fipces/index.htm";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://fipinfo.payhost.example/fipces/index.htm");
        } else {
            return null;
        }
    }

    /**
     * PREXG is served from a different host family than PRE and PREJB here, while the path stays
     * the same in every branch.
     */
    public String getRepayUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://shsit.payhost-test.example/life/crh5/repaymo!input.action";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://shpre.payhost-test.example/life/crh5/repaymo!input.action";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://pppprexg.payhost-test.example/life/crh5/repaymo!input.action";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://sh.payhost.example/life/crh5/repaymo!input.action");
        } else {
            return null;
        }
    }

    /**
     * Shares its hosts with getRepayUrl and differs only in the path, so a host change for one
     * environment usually needs both methods edited.
     */
    public String getTransHistoryUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://shsit.payhost-test.example/life/zhjhh5/transhs!init.action";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://shpre.payhost-test.example/life/zhjhh5/transhs!init.action";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://pppprexg.payhost-test.example/life/zhjhh5/transhs!init.action";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://sh.payhost.example/life/zhjhh5/transhs!init.action");
        } else {
            return null;
        }
    }

    /**
     * Every branch carries the same terminalType query parameter, so only the host varies by
     * environment.
     */
    public String getAccountCategoryUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://mpaysit.payhost-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://mpaypre.payhost-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://mpayprexg.payhost-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine");
        } else {
            return null;
        }
    }

    /**
     * 获取认证中心登录地址
     *
     * @return
     */
    public String getPassportLoginUrl() {
        // Unlike most getters, PRE and PREJB have separate branches. They share the passport host
        // but differ in the encoded targetUrl parameter.
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "https://passportsit.payhost-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiappsit.payhost-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)) {
            return "https://passportpre.payhost-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiapppre.payhost-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://passportpre.payhost-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fftispre.payhost-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://passportprexg.payhost-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiappprexg.payhost-test.example%2fphonepad%2fpassport%2fpassPortLogin.do";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://passport.payhost.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2ffiapp.payhost.example%2fphonepad%2fpassport%2fpassPortLogin.do");
        } else {
            return null;
        }
    }

    /**
     * 获取问题Url
     *
     * @return
     */
    public String getHelpRouteUrl() {
        // The final else takes SIT, PRE, PREJB and a null mNetType alike, so this method never
        // returns null.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://fipinfo.payhost.example/fipces/help/route.htm?chnCd=all");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://fipinfoprexg.payhost-test.example/fipces/help/route.htm?chnCd=all";
        } else {// 其他环境
            return "https://fipinfopre.payhost-test.example/fipces/help/route.htm?chnCd=all";
        }
    }

    /**
     * 获取刷脸支付地址
     *
     * @return
     */
    public String getFacePayInitUrl() {
        // Tests PRD first. SIT and any unmatched type fall to the last branch, which returns an
        // empty string rather than null.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/facePay/facePayInit.htm");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://mpayprexg.payhost-test.example/epwm/facePay/facePayInit.htm";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {// pre
            return "https://mpaypre.payhost-test.example/epwm/facePay/facePayInit.htm";
        } else {
            // An empty string here signals that there is no face-pay page for this environment,
            // such as SIT.
            return "";
        }
    }

    /**
     * 获取问题Url加参数
     *
     * @return
     */
    public String getHelpRoutePrefixUrl() {
        // The result ends with a question mark so callers can append their own query parameters
        // directly. It has the same environment fallback as getHelpRouteUrl, so it is never null.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://fipinfo.payhost.example/fipces/help/route.htm?");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://fipinfoprexg.payhost-test.example/fipces/help/route.htm?";
        } else {// 其他环境
            return "https://fipinfopre.payhost-test.example/fipces/help/route.htm?";
        }
    }

    /**
     * 获取指纹支付协议地址
     *
     * @return
     */
    public String getFingerprintProtocolUrl() {
        // Branches on env, so PREXG and PREJB get the pre resource host. Null is returned only
        // when env is DEV.
        if (ServerEnv.SIT.equals(env)) {
            return "https://respaysit.payhost.example/eppClientApp/html/fingerprint/protocol.html";
        } else if (ServerEnv.PRE.equals(env)) {
            return "https://respaypre.payhost.example/eppClientApp/html/fingerprint/protocol.html";
        } else if (ServerEnv.PRD.equals(env)) {
            return ExchangeRequester.onServer("https://respay.payhost.example/eppClientApp/html/fingerprint/protocol.html");
        }
        return null;
    }

    /**
     * 获取刷脸支付协议地址
     *
     * @return
     */
    public String getOpenFacePayProtocolUrl() {
        // Same env-based layout as getFingerprintProtocolUrl. Only the path differs, so the two
        // methods stay in step on hosts.
        if (ServerEnv.SIT.equals(env)) {
            return "https://respaysit.payhost.example/eppClientApp/html/openFacePay/protocol.html";
        } else if (ServerEnv.PRE.equals(env)) {
            return "https://respaypre.payhost.example/eppClientApp/html/openFacePay/protocol.html";
        } else if (ServerEnv.PRD.equals(env)) {
            return ExchangeRequester.onServer("https://respay.payhost.example/eppClientApp/html/openFacePay/protocol.html");
        }
        return null;
    }

    /**
     * 刷脸支付开通页面地址
     *
     * @return
     */
    public String getOpenFacePayIndexUrl() {
        // Pairs with getOpenFacePayProtocolUrl: both use the same host per env and differ only in
        // the final page name.
        if (ServerEnv.SIT.equals(env)) {
            return "https://respaysit.payhost.example/eppClientApp/html/openFacePay/index.html";
        } else if (ServerEnv.PRE.equals(env)) {
            return "https://respaypre.payhost.example/eppClientApp/html/openFacePay/index.html";
        } else if (ServerEnv.PRD.equals(env)) {
            return ExchangeRequester.onServer("https://respay.payhost.example/eppClientApp/html/openFacePay/index.html");
        }
        return null;
    }

    /**
     * getHelpRouteUrl with an extra sndCatCd parameter. It has the same PRD, PREXG and
     * other-environment fallback, so it is never null.
     */
    public String getTxczHelpUrl() {
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://fipinfo.payhost.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://fipinfoprexg.payhost-test.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz";
        } else {// 其他环境
            return "https://fipinfopre.payhost-test.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz";
        }
    }

    /**
     * 获取实人认证入口地址
     *
     * @return
     */
    public String getIdentityVerificationUrl() {
        // The result ends with "source=" so the caller appends the source value. SIT and unmatched
        // types get an empty string.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/identity/toIdentityVerification.htm?source=");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://mpayprexg.payhost-test.example/epwm/identity/toIdentityVerification.htm?source=";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {// pre
            return "https://mpaypre.payhost-test.example/epwm/identity/toIdentityVerification.htm?source=";
        } else {
            return "";
        }
    }

    /**
     * 获取身份照片上传地址
     *
     * @return
     */
    public String getIdentityPhotoUploadUrl() {
        // Same branch order and empty-string fallback as getIdentityVerificationUrl. The caller
        // likewise appends the source value.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/identityPhoto/toUploadIndex.htm?source=");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://mpayprexg.payhost-test.example/epwm/identityPhoto/toUploadIndex.htm?source=";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {// pre
            return "https://mpaypre.payhost-test.example/epwm/identityPhoto/toUploadIndex.htm?source=";
        } else {
            return "";
        }
    }

    /**
     * 实人认证endpoint地址
     *
     * @return
     */
    public String getRealAuthUrl() {
        // Mirrors the other identity getters: PRD via onServer, then PREXG, then PRE or PREJB,
        // then an empty string for everything else.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/realAuth/requestAdvancedRealAuth.htm?source=");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://mpayprexg.payhost-test.example/epwm/realAuth/requestAdvancedRealAuth.htm?source=";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {// pre
            return "https://mpaypre.payhost-test.example/epwm/realAuth/requestAdvancedRealAuth.htm?source=";
        } else {
            return "";
        }
    }

    /**
     * 更换手机号-页面地址
     *
     * @return
     */
    public String getModBindMobileUrl() {
        // Same layout as the identity getters. The trailing "source=" expects the caller to append
        // a value.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/eppModBindMobile/modBindMobileInit.htm?source=");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://mpayprexg.payhost-test.example/epwm/eppModBindMobile/modBindMobileInit.htm?source=";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {// pre
            return "https://mpaypre.payhost-test.example/epwm/eppModBindMobile/modBindMobileInit.htm?source=";
        } else {
            return "";
        }
    }

    /**
     * 获取资产展示状态校验地址
     *
     * @return
     */
    public String getAssetDisplayStatusUrl() {
        // Ends with a question mark for caller-appended parameters. Unlike the neighbouring
        // getters it also has a SIT branch.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://fmcap.payhost.example/fmcap/assetDisplayStatusVerify/assetDisplayStatusVerificationInit.do?");
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {// prexg
            return "https://fmcapxgpre.payhost-test.example/fmcap/assetDisplayStatusVerify/assetDisplayStatusVerificationInit.do?";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {// pre
            return "https://fmcappre.payhost-test.example/fmcap/assetDisplayStatusVerify/assetDisplayStatusVerificationInit.do?";
        } else if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {// sit
            return "http://fmcapsit.payhost-test.example/fmcap/assetDisplayStatusVerify/assetDisplayStatusVerificationInit.do?";
        } else {
            return "";
        }
    }

    /**
     * 获取清理访客用户页面地址
     *
     * @return
     */
    public String getClearGuestUrl() {
        // Any type other than PRD, including SIT, PREXG and null, gets the pre host, so this
        // method never returns null or an empty string.
        if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {// prd
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/clearguest/index.htm");
        } else {
            return "https://mpaypre.payhost-test.example/epwm/clearguest/index.htm";
        }
    }

    /**
     * 通用完成回调地址
     *
     * @return
     */
    public String getDoneThenCloseUrl() {
        // Identical for every environment and not passed through onServer, unlike the other
        // production addresses.
        return "https://wallet.h5tonative.payhost.example/type=doneThenClose";
    }

    /**
     * SIT returns an empty string. Any unmatched type takes the same production path as PRD, so an
     * unknown environment points at production.
     */
    public String getNsUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            // Callers should treat this empty string as "no address" for SIT.
            return "";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "http://ns-pre.payhost-test.example/";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "http://ns-xgpre.payhost-test.example/";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://ns.payhost.example/");
        } else {
            // This fallback duplicates the PRD branch, so null and unknown types resolve to the
            // production address via onServer.
            return ExchangeRequester.onServer("https://ns.payhost.example/");
        }
    }


    /**
     * 签约银行卡页面地址，backUrl 为已编码的完成回调地址
     *
     * @return
     */
    public String getSignCardUrl() {
        // The backUrl parameter is already percent-encoded in every branch, so callers must not
        // encode the whole string again. SIT returns an empty string.
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://mpaypre.payhost-test.example/epwm/card/signCard.htm?backUrl=https%3a%2f%2fwallet.h5tonative.payhost.example%2ftype%3ddoneThenClose";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://mpayprexg.payhost-test.example/epwm/card/signCard.htm?backUrl=https%3a%2f%2fwallet.h5tonative.payhost.example%2ftype%3ddoneThenClose";
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/card/signCard.htm?backUrl=https%3a%2f%2fwallet.h5tonative.payhost.example%2ftype%3ddoneThenClose");
        } else {
            // As in getNsUrl, unmatched types fall through to the production address.
            return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/card/signCard.htm?backUrl=https%3a%2f%2fwallet.h5tonative.payhost.example%2ftype%3ddoneThenClose");
        }

    }

    /**
     * Has no explicit PRD test; the final else covers PRD, null and any other type.
     */
    public String getUserRaiseTipsUrl() {
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            return "";
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType)
                || Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType)) {
            return "https://shpre.payhost-test.example/life/tautips/user-raise-tips!home.action";
        } else if (Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            return "https://pppprexg.payhost-test.example/life/tautips/user-raise-tips!home.action";
        } else {
            // This branch is reached for production and for every unlisted mNetType, so the method
            // never returns null.
            return ExchangeRequester.onServer("https://sh.payhost.example/life/tautips/user-raise-tips!home.action");
        }
    }


    /**
     * zzsfgz 帮助地址
     *
     * @return
     */
    public String getZzsfgzHelpUrl() {
        // The same address is returned for every environment and always goes through onServer,
        // including on test builds.
        return ExchangeRequester.onServer("https://fipinfo.payhost.example/fipces/help/route.htm?chnCd=zzsfgz&helpId=1518071364651");
    }

    /**
     * 找回支付密码url
     *
     * @return
     */
    public String getPayPwdRetrieveUrl() {
        // Switching on an enum throws NullPointerException when mNetType is null. PREJB shares
        // the PRE case and gets the pre host, as in the other mNetType getters.
        switch (Environment_Config.mNetType) {
            case SIT:
                return "https://mpaysit.payhost-test.example/epwm/retrievePayPwd/init.htm";
            case PRE:
            case PREJB:
                return "https://mpaypre.payhost-test.example/epwm/retrievePayPwd/init.htm";
            case PREXG:
                return "https://mpayprexg.payhost-test.example/epwm/retrievePayPwd/init.htm";
            // Covers PRD together with any other enum constant, so every non-test value resolves
            // to the production address via onServer.
            default:
                return ExchangeRequester.onServer("https://mpay.payhost.example/epwm/retrievePayPwd/init.htm");
        }
    }

    /**
     * 融合钱包url
     */
    public String getRongheqianbaoUrl() {
        // This is the same for every environment and uses https.
        return ExchangeRequester.onServer("https://respay.payhost.example/eppClientApp/html/rongheqianbao/index.html");
    }

    /**
     * Public so it can be re-run to rebuild the prefix fields from the current Environment_Config.
     * It does not recompute env, which only the constructor sets.
     */
    public void initUrls() {
        // The production flags come from Environment_Config.isPrd, independently of the env
        // mapping done in the constructor.
        if (Environment_Config.getInstance().isPrd) {
            prdFlag = 1;
            isPrd = true;
        } else {
            prdFlag = 0;
            isPrd = false;
        }
        // Must be assigned before the concatenations below. Otherwise they would use the previous
        // baseUrl, or the text "null" on a first run.
        baseUrl = Environment_Config.getInstance().fitsHttpsUrl;

        // Each prefix is baseUrl plus a folder name ending in a slash. Callers add endpoint names
        // after it, so a base of X gives X + "qrCode/".
        qrCodeUrl = baseUrl + "qrCode/";
        tradeOrderUrl = baseUrl + "tradeOrder/";
        payQrCodeUrl = baseUrl + "payqrcode/";
        paymentOrderUrl = baseUrl + "paymentOrder/";
        billServiceUrl = baseUrl + "billService/";
        balanceUrl = baseUrl + "balance/";
        fundServiceUrl = baseUrl + "fundService/";
        userUrl = baseUrl + "user/";
        purseUrl = baseUrl + "purse/";
        financeUrl = baseUrl + "finance/";
        lifeRechargeUrl = baseUrl + "lifeRecharge/";
        previewUrl = baseUrl + "preview/";
        accountUrl = baseUrl + "account/";
        paymentPwdUrl = baseUrl + "paymentPwd/";
        quickpayServiceUrl = baseUrl + "quickpayService/";
        couponsUrl = baseUrl + "coupons/";
        bankCardManageUrl = baseUrl + "bankCardManage/";
        withdrawServiceUrl = baseUrl + "withdrawService/";
        // Gets the same suffix as previewUrl, so the two fields always hold equal strings after
        // initUrls.
        previewPageUrl = baseUrl + "preview/";
        receivablesCodeUrl = baseUrl + "receivablesCode/";
        paySuccessUrl = baseUrl + "paySuccess/";
        phoneRechargeUrl = baseUrl + "phoneRecharge/";
        ocrUrl = baseUrl + "ocr/";
        safeUrl = baseUrl + "safe/";
        queryUserInfoUrl = baseUrl + "queryUserInfo/";
        smsCodeUrl = baseUrl + "smsCode/";
        payTypeUrl = baseUrl + "paytype/";
        // Built exactly like accountUrl, so the two fields hold the same string.
        accountServiceUrl = baseUrl + "account/";

        // The FTIS2 trade prefix is requested here and again for ftis2TradeUrl and ftis2SswgsUrl.
        // telRechargeUrl and ftis2SswgsUrl are the trade address with one folder appended.
        telRechargeUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "telRecharge/";
        ftis2TradeUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade);
        ftis2BasicUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic);

        // Built from the basic FTIS2 address, like ftis2BasicUrl, rather than from baseUrl. It
        // already includes the getAdvert.do endpoint, so callers use it as is.
        advertUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "advert/getAdvert.do";

        // Called with the same arguments as the two trade prefixes above and then extended with
        // the eppsswgs folder.
        ftis2SswgsUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "eppsswgs/";

    }


}

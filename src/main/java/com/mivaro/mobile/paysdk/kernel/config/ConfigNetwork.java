/*
 * Holds the pay kernel's per-environment network settings in one shared instance: service base
 * URLs, login and H5 page URLs, a cookie domain and key material. The static instance is built
 * when the class initialises, and its constructor calls setUrl with the name from
 * KernelConfig.getEnviroment(). setUrl picks one of four named environments or falls back to the
 * prd values, choosing the sdk service base from the EPA and two-way-sign flags. It then passes
 * each URL through ExchangeRequester.onServer and builds smsUrl last from the result. Callers read
 * the public fields directly, so a second setUrl call overwrites every environment-dependent
 * field.
 */
package com.mivaro.mobile.paysdk.kernel.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.RSAKey;

/**
 * IP地址,URL等配置类
 */
public class ConfigNetwork {

    /**
     * Passed to PatchProxy.proxy at the top of setUrl; it has no initializer, so it stays null
     * until something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both timeouts are in milliseconds: 10 * 1000 gives 10000.
     */
    public static final int CONNECT_TIME_OUT = 10 * 1000; // 连接超时设置10s
    public static final int SO_TIME_OUT = 10 * 1000; // socket超时设置10s

    /**
     * Each group below keeps one constant per environment (Prd, Pre, PreXg, Sit), and setUrl
     * copies exactly one of each group into a public field.
     */
    private static final String ebuyPassPrd = "https://passport.paysdk.example/ids/trustLogin";//ebuy登陆接口 线上
    private static final String ebuyPassPre = "https://passportpre.paysdk-test.example/ids/trustLogin";//ebuy登陆接口 测试
    private static final String ebuyPassPreXg = "https://passportprexg.paysdk-test.example/ids/trustLogin";//ebuy登陆接口 新国体测试
    private static final String ebuyPassSit = "https://passportsit.paysdk-test.example/ids/trustLogin";//ebuy登陆接口

    private static final String eppPassPrd = "https://paypassport.paysdk.example/ids/login"; //EPP登陆接口 线上
    private static final String eppPassPre = "https://prepaypassport.paysdk-test.example/ids/login";//EPP登陆接口 测试
    private static final String eppPassPreXg = "https://xgprepaypassport.paysdk-test.example/ids/login";//EPP登陆接口 新国体测试
    private static final String eppPassSit = "https://sitpaypassport.paysdk-test.example/ids/login";//EPP登陆接口

    /**
     * Used when the two-way-sign condition in setUrl is false; the sdkNewService group below is
     * used when it is true.
     */
    private static final String sdkServicePrd = "https://sdks.paysdk.example/sdkservice/";
    private static final String sdkServicePre = "https://sdkspre.paysdk-test.example/sdkservice/";
    private static final String sdkServicePreXg = "https://sdksprexg.paysdk-test.example/sdkservice/";
    private static final String sdkServiceSit = "https://sdkssit.paysdk-test.example/sdkservice/";

    //双向签名地址
    private static final String sdkNewServicePrd = "https://sdks.paysdk.example/sdkservice/";
    /**
     * For prd, sdkNewServicePrd holds the same string as sdkServicePrd, so the two-way-sign check
     * only changes the chosen URL in pre, prexg and sit.
     */
    private static final String sdkNewServicePre = "https://eppssscspre.paysdk-test.example/sdkservice/";
    private static final String sdkNewServicePreXg = "https://eppssscsprexg.paysdk-test.example/sdkservice/";
    private static final String sdkNewServiceSit = "https://eppssscssit.paysdk-test.example/sdkservice/";

    private static final String gfServicePrd = "https://gfpay.paysdk.example/ftpgs/ocps/";
    private static final String gfServicePre = "https://ftpgspre.paysdk-test.example/ftpgs/ocps/";
    private static final String gfServicePreXg = "https://gfpayapiprexg.paysdk-test.example/ftpgs/ocps/";
    private static final String gfServiceSit = "https://ftpgssit.paysdk-test.example/ftpgs/ocps/";

    //双向签名
    private static final String gfNewServicePrd = "https://mfg.paysdk.example/ftpgs/mgmt/";
    /**
     * gfNewServiceUrl is filled from this group in every environment, whatever the two-way-sign
     * flags say.
     */
    private static final String gfNewServicePre = "https://ftpgspre.paysdk-test.example/ftpgs/mgmt/";
    private static final String gfNewServicePreXg = "https://ftpgsprexg.paysdk-test.example/ftpgs/mgmt/";
    private static final String gfNewServiceSit = "https://ftpgssit.paysdk-test.example/ftpgs/mgmt/";

    /**
     * setUrl uses only respayPrd, respayPre, respayPreXg and respaySit; respayUrl is also the base
     * that smsUrl is appended to.
     */
    private static final String respayPrd = "https://respay.paysdk.example/";
    private static final String respayPre = "https://respaypre.paysdk.example/";
    private static final String respayDev = "https://respaysit.paysdk.example/";
    private static final String respaySit = "https://respaysit.paysdk.example/";
    private static final String respayPreXg = "https://resappprexg.paysdk-test.example/";

    //修改绑定手机界面
    private static final String changePhoneUrlPrd = "https://mpay.paysdk.example/epwm/eppModBindMobile/modBindMobileInit.htm";
    private static final String changePhoneUrlPre = "https://mpaypre.paysdk-test.example/epwm/eppModBindMobile/modBindMobileInit.htm";
    private static final String changePhoneUrlPreXg = "https://mpayprexg.paysdk-test.example/epwm/eppModBindMobile/modBindMobileInit.htm";
    private static final String changePhoneUrlSit = "https://mpaysit.paysdk-test.example/epwm/eppModBindMobile/modBindMobileInit.htm";

    //找回支付密码界面
    private static final String findPwdUrlPrd = "https://mpay.paysdk.example/epwm/retrievePayPwd/init.htm";
    private static final String findPwdUrlPre = "https://mpaypre.paysdk-test.example/epwm/retrievePayPwd/init.htm";
    private static final String findPwdUrlPreXg = "https://mpayprexg.paysdk-test.example/epwm/retrievePayPwd/init.htm";
    private static final String findPwdUrlSit = "https://mpaysit.paysdk-test.example/epwm/retrievePayPwd/init.htm";

    //资金解冻界面
    private static final String fundUnfreezePrd = "https://mpay.paysdk.example/epwm/fundUnFreeze/fundUnFreezeInit.htm";
    private static final String fundUnfreezePre = "https://mpaypre.paysdk-test.example/epwm/fundUnFreeze/fundUnFreezeInit.htm";
    private static final String fundUnfreezePreXg = "https://mpayprexg.paysdk-test.example/epwm/fundUnFreeze/fundUnFreezeInit.htm";
    private static final String fundUnfreezeSit = "https://mpaysit.paysdk-test.example/epwm/fundUnFreeze/fundUnFreezeInit.htm";

    //AML上传身份证照片界面
    private static final String amlUrlPrd = "https://mpay.paysdk.example/epwm/identityPhoto/toUploadIndex.htm";
    private static final String amlUrlPre = "https://mpaypre.paysdk-test.example/epwm/identityPhoto/toUploadIndex.htm";
    private static final String amlUrlPreXg = "https://mpayprexg.paysdk-test.example/epwm/identityPhoto/toUploadIndex.htm";
    private static final String amlUrlSit = "https://mpaysit.paysdk-test.example/epwm/identityPhoto/toUploadIndex.htm";

    /**
     * Compared as a string, so the leading zeros matter: "0" would not match.
     */
    public static final String NETWORK_RESPONSECODE_SUCCESS = "0000";

    public static final String ENCODE = "UTF-8"; // 网络字符集

    /**
     * setUrl copies PRDDOMAIN into COOKIEDOMAIN for prd and for unknown names, and PREDOMAIN for
     * pre, prexg and sit.
     */
    public static final String PRDDOMAIN = ".paysdk.example";
    public static final String PREDOMAIN = ".paysdk-test.example";

    /**
     * Created during class initialisation, so the environment is read from KernelConfig the first
     * time this class is touched; a later change there only takes effect through another setUrl
     * call.
     */
    private static ConfigNetwork instance = new ConfigNetwork();
    /**
     * Empty only until the constructor's setUrl runs, because every branch of setUrl assigns it.
     */
    public String COOKIEDOMAIN = "";

    /**
     * Instance field initializers run before this body, even those declared further down, so
     * advanceAuthPrd, authCompletTarget and the other initialised fields already hold their values
     * when setUrl reads them.
     */
    public ConfigNetwork() {
        setUrl(KernelConfig.getEnviroment());
    }

    /**
     * Returns the one shared instance; the constructor is public, so separately built instances
     * keep their own fields and are not seen through this method.
     */
    public static ConfigNetwork getInstance() {
        return instance;
    }

    /**
     * The public fields from here on are written by setUrl and read directly by callers, with no
     * getters.
     */
    public String sdkServiceUrl;
    public String gfServiceUrl;
    //双向签名地址
    public String gfNewServiceUrl;

    /**
     * Derived at the end of setUrl from respayUrl, after respayUrl has been passed through
     * onServer.
     */
    public String smsUrl;
    /**
     * publicKey, publicPwdKey and publicGfKey come from the RSAKey prd getters for prd and unknown
     * names, and from the test getters for the other three environments.
     */
    public String publicKey;

    public String publicPwdKey;

    public String publicGfKey;

    public String respayUrl;

    //双向签名
    public String publicSM2Key;
    /**
     * publicSM2Key and sM4Iv are plain string literals chosen per environment in setUrl.
     */
    public String sM4Iv;

    /**
     * The four advanceAuth* fields below are public and mutable; a change to one is only copied
     * into advanceAuthUrl on the next setUrl call.
     */
    public String advanceAuthUrl = "";
    //普通账户选择开通账户界面
    public String advanceAuthSit = "https://mpaysit.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    public String advanceAuthPre = "https://mpaypre.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    public String advanceAuthPreXg = "https://mpayprexg.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    public String advanceAuthPrd = "https://mpay.paysdk.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    /**
     * Appended unchanged to an authComplete* prefix ending in "?backUrl=", giving the full
     * authCompleteUrl.
     */
    public String authCompletTarget = "https://www.paysdk.example/paysdk/authstatus/success.htm"; //此处通知普通账户功能成功
    //实名认证成功后跳转到获取鸿包的页面
    public String getCouponCompletTarget = "https://www.paysdk.example/paysdk/realname/success.html";
    /**
     * trustLoginToEppUrl gets an ebuyPass* URL, while eppUrl gets an eppPass* URL.
     */
    public String trustLoginToEppUrl = "";
    public String ifaaTargetUrl = "";

    /**
     * These four hold the same URLs as the advanceAuth* fields, but they are private and final, so
     * ifaaTargetUrl cannot be retargeted from outside except by assigning it directly.
     */
    private final String sitIfaaTargetUrl = "https://mpaysit.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    private final String preIfaaTargetUrl = "https://mpaypre.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    private final String xgPreIfaaTargetUrl = "https://mpayprexg.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    private final String prdIfaaTargetUrl = "https://mpay.paysdk.example/epwm/realAuth/requestAdvancedRealAuth.htm";
    public String authCompleteUrl = "";
    public String authCompleteSit = "https://mpaysit.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm?backUrl=";
    public String authCompletePre = "https://mpaypre.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm?backUrl=";
    public String authCompletePreXg = "https://mpayprexg.paysdk-test.example/epwm/realAuth/requestAdvancedRealAuth.htm?backUrl=";
    public String authCompletePrd = "https://mpay.paysdk.example/epwm/realAuth/requestAdvancedRealAuth.htm?backUrl=";
    public String eppUrl = "";
    public String fundUnfreezeUrl = "";
    public String findPwdUrl = "";
    public String changePhoneUrl = "";
    public String amlUrl = "";
    public String h5CompletTarget = "https://www.paysdk.example/paysdk/h5/success.html"; //支持H5沙箱 成功拉起SDK后跳转页

    /**
     * Each branch assigns the same nineteen fields, so switching environments leaves none of the
     * earlier environment's values behind. The onServer pass and smsUrl then run for every name,
     * including null or unknown ones.
     */
    public void setUrl(String environmentName) {
        // When the proxy reports isSupported, the method returns before any field is written, so
        // the fields keep their previous values (their initializers on first construction).
        if (PatchProxy.proxy(new Object[]{environmentName}, this, changeQuickRedirect, false, 18311, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("kernel-----setUrl---", environmentName);
        // The literal is the receiver of equals, so a null environmentName falls through to the
        // default branch without a NullPointerException; matching is case-sensitive, so "PRD" also
        // falls through.
        if ("prd".equals(environmentName)) {
            // Both flags are read at the time setUrl runs, so toggling two-way signing later has
            // no effect on sdkServiceUrl until setUrl is called again.
            if (PayKernelApplication.isEpa() && KernelConfig.isTwoWaySign()) {
                sdkServiceUrl = sdkNewServicePrd;
            } else {
                sdkServiceUrl = sdkServicePrd;
            }
            gfServiceUrl = gfServicePrd;
            gfNewServiceUrl = gfNewServicePrd;
            eppUrl = eppPassPrd;

            respayUrl = respayPrd;
            advanceAuthUrl = advanceAuthPrd;
            COOKIEDOMAIN = PRDDOMAIN;
            trustLoginToEppUrl = ebuyPassPrd;
            ifaaTargetUrl = prdIfaaTargetUrl;
            // The back URL is concatenated as-is with no encoding, and the result goes through
            // onServer as one string.
            authCompleteUrl = authCompletePrd + authCompletTarget;

            fundUnfreezeUrl = fundUnfreezePrd;
            findPwdUrl = findPwdUrlPrd;
            changePhoneUrl = changePhoneUrlPrd;
            amlUrl = amlUrlPrd;

            // prd and the default branch are the only ones that take the Prd key getters.
            publicKey = RSAKey.getPrdPublicKey();
            publicPwdKey = RSAKey.getPrdPwdPublicKey();
            publicGfKey = RSAKey.getPrdGfPublicKey();

            // The same publicSM2Key and sM4Iv literals are repeated in the default branch, so a
            // change here must be made there as well.
            publicSM2Key = "12FC3CD2E17723C2501B8AC38FF44CB36626E511F6C75FA26309D3573AA8AD29C754F8ADF7ED1DA76B578A5EBEE937A4FC255823DBD2CC2EA171ADA6B5A104C5";
            sM4Iv = "58515961694379344453547355663148";

        } else if ("pre".equals(environmentName)) {
            // pre and prexg differ only in their URLs; they share the test RSA getters, the
            // PREDOMAIN cookie domain and identical publicSM2Key and sM4Iv literals.
            if (PayKernelApplication.isEpa() && KernelConfig.isTwoWaySign()) {
                sdkServiceUrl = sdkNewServicePre;
            } else {
                sdkServiceUrl = sdkServicePre;
            }
            gfServiceUrl = gfServicePre;
            gfNewServiceUrl = gfNewServicePre;
            eppUrl = eppPassPre;

            respayUrl = respayPre;
            advanceAuthUrl = advanceAuthPre;
            COOKIEDOMAIN = PREDOMAIN;
            trustLoginToEppUrl = ebuyPassPre;
            ifaaTargetUrl = preIfaaTargetUrl;
            authCompleteUrl = authCompletePre + authCompletTarget;

            fundUnfreezeUrl = fundUnfreezePre;
            findPwdUrl = findPwdUrlPre;
            changePhoneUrl = changePhoneUrlPre;
            amlUrl = amlUrlPre;

            publicKey = RSAKey.getTestPublicKey();
            publicPwdKey = RSAKey.getTestPwdPublicKey();
            publicGfKey = RSAKey.getTestGfPublicKey();

            publicSM2Key = "8E082EF5ABAFBD4AB0E3CB40D675B889C49870C9AAFD8EC463ECAC256958580A5143F41A3D79244408C25041ABF284C2CF26F347A133DB82BAC057FE5089688A";
            sM4Iv = "775142784a5a71627961464e37663941";

        } else if ("prexg".equals(environmentName)) {
            // Matches only the exact lowercase name "prexg"; it takes the PreXg constant of every
            // group.
            if (PayKernelApplication.isEpa() && KernelConfig.isTwoWaySign()) {
                sdkServiceUrl = sdkNewServicePreXg;
            } else {
                sdkServiceUrl = sdkServicePreXg;
            }
            gfServiceUrl = gfServicePreXg;
            gfNewServiceUrl = gfNewServicePreXg;
            eppUrl = eppPassPreXg;

            respayUrl = respayPreXg;
            advanceAuthUrl = advanceAuthPreXg;
            // prexg and sit share the test cookie domain with pre, although their hosts differ.
            COOKIEDOMAIN = PREDOMAIN;
            trustLoginToEppUrl = ebuyPassPreXg;
            ifaaTargetUrl = xgPreIfaaTargetUrl;
            authCompleteUrl = authCompletePreXg + authCompletTarget;

            fundUnfreezeUrl = fundUnfreezePreXg;
            findPwdUrl = findPwdUrlPreXg;
            changePhoneUrl = changePhoneUrlPreXg;
            amlUrl = amlUrlPreXg;

            publicKey = RSAKey.getTestPublicKey();
            publicPwdKey = RSAKey.getTestPwdPublicKey();
            publicGfKey = RSAKey.getTestGfPublicKey();

            publicSM2Key = "8E082EF5ABAFBD4AB0E3CB40D675B889C49870C9AAFD8EC463ECAC256958580A5143F41A3D79244408C25041ABF284C2CF26F347A133DB82BAC057FE5089688A";
            sM4Iv = "775142784a5a71627961464e37663941";
        } else if ("sit".equals(environmentName)) {
            // sit shares its sM4Iv literal with pre and prexg, but its publicSM2Key literal
            // differs from theirs.
            if (PayKernelApplication.isEpa() && KernelConfig.isTwoWaySign()) {
                sdkServiceUrl = sdkNewServiceSit;
            } else {
                sdkServiceUrl = sdkServiceSit;
            }
            gfServiceUrl = gfServiceSit;
            gfNewServiceUrl = gfNewServiceSit;
            eppUrl = eppPassSit;

            respayUrl = respaySit;
            advanceAuthUrl = advanceAuthSit;
            // Same cookie domain as pre, so cookies scoped to it cover the sit, pre and prexg
            // hosts alike.
            COOKIEDOMAIN = PREDOMAIN;
            trustLoginToEppUrl = ebuyPassSit;
            ifaaTargetUrl = sitIfaaTargetUrl;
            authCompleteUrl = authCompleteSit + authCompletTarget;

            fundUnfreezeUrl = fundUnfreezeSit;
            findPwdUrl = findPwdUrlSit;
            changePhoneUrl = changePhoneUrlSit;
            amlUrl = amlUrlSit;

            publicKey = RSAKey.getTestPublicKey();
            publicPwdKey = RSAKey.getTestPwdPublicKey();
            publicGfKey = RSAKey.getTestGfPublicKey();

            publicSM2Key = "D3957256C3FC5CF9FED3EBD2FB9CDAD86C5CBD2E01962F00960385ECC491CA1928F75E13BAE23224EA4FF4F062B6506D304E4A4AA183A55873300C6CBD373DF3";
            sM4Iv = "775142784a5a71627961464e37663941";
        } else {
            // Any name other than the four above, including null or an empty string, is only
            // logged and then given the prd values.
            LogUtils.d("environment  check it");

            // The assignments below match the prd branch field for field, only in a different
            // order.
            if (PayKernelApplication.isEpa() && KernelConfig.isTwoWaySign()) {
                sdkServiceUrl = sdkNewServicePrd;
            } else {
                sdkServiceUrl = sdkServicePrd;
            }

            gfServiceUrl = gfServicePrd;
            gfNewServiceUrl = gfNewServicePrd;
            eppUrl = eppPassPrd;

            respayUrl = respayPrd;
            advanceAuthUrl = advanceAuthPrd;
            trustLoginToEppUrl = ebuyPassPrd;
            ifaaTargetUrl = prdIfaaTargetUrl;
            authCompleteUrl = authCompletePrd + authCompletTarget;
            fundUnfreezeUrl = fundUnfreezePrd;
            findPwdUrl = findPwdUrlPrd;
            changePhoneUrl = changePhoneUrlPrd;
            amlUrl = amlUrlPrd;
            // Set to PRDDOMAIN, so an unrecognised name sends cookies to the production domain.
            COOKIEDOMAIN = PRDDOMAIN;

            publicKey = RSAKey.getPrdPublicKey();
            publicPwdKey = RSAKey.getPrdPwdPublicKey();
            publicGfKey = RSAKey.getPrdGfPublicKey();

            publicSM2Key = "12FC3CD2E17723C2501B8AC38FF44CB36626E511F6C75FA26309D3573AA8AD29C754F8ADF7ED1DA76B578A5EBEE937A4FC255823DBD2CC2EA171ADA6B5A104C5";
            sM4Iv = "58515961694379344453547355663148";
        }
        // The services and pages follow the setting "mivaro.server.base" when it names a server, each keeping its path
        sdkServiceUrl = ExchangeRequester.onServer(sdkServiceUrl);
        gfServiceUrl = ExchangeRequester.onServer(gfServiceUrl);
        gfNewServiceUrl = ExchangeRequester.onServer(gfNewServiceUrl);
        respayUrl = ExchangeRequester.onServer(respayUrl);
        eppUrl = ExchangeRequester.onServer(eppUrl);
        trustLoginToEppUrl = ExchangeRequester.onServer(trustLoginToEppUrl);
        advanceAuthUrl = ExchangeRequester.onServer(advanceAuthUrl);
        ifaaTargetUrl = ExchangeRequester.onServer(ifaaTargetUrl);
        authCompleteUrl = ExchangeRequester.onServer(authCompleteUrl);
        fundUnfreezeUrl = ExchangeRequester.onServer(fundUnfreezeUrl);
        findPwdUrl = ExchangeRequester.onServer(findPwdUrl);
        changePhoneUrl = ExchangeRequester.onServer(changePhoneUrl);
        amlUrl = ExchangeRequester.onServer(amlUrl);
        smsUrl = respayUrl + "eppClientApp/html/remind/MobileMsg.html";
    }
}

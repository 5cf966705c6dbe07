/*
 * Holds the pay kernel's process-wide settings as static state: debug, two-way-sign and statistics
 * flags, the current environment name, and a map from request URLs to business error descriptors.
 * setEnvironment is the entry point that getBusiErrObj depends on. Its first call builds the error
 * map and configures component networking, and it starts the pay switch request when
 * PayKernelApplication.isEbuy() is false. Later calls only switch networking when the name
 * changes. initSNSafekey separately registers the secure keyboard against a host taken from
 * Environment_Config.
 */
package com.mivaro.mobile.paysdk.kernel.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.mpaas.safekeyboard.SNSafeKeyboard;
import com.mivaro.mobile.mpaas.safekeyboard.callback.OnReceiveKeyboardError;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;

import java.util.HashMap;
import java.util.Map;

public class KernelConfig {
    /**
     * PatchProxy hook: each method below first asks PatchProxy whether a patch handles it. If so,
     * it returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "KernelConfig";
    /**
     * Set to true by the first setEnvironment call and never reset, so only that call builds the
     * error map and starts the pay switch request.
     */
    private static Boolean isInit = false;
    private static boolean DEBUG = false;
    private static boolean TWO_WAY_SIGN = false;
    /**
     * Null until the first setEnvironment call, and getBusiErrObj returns null for every URL while
     * it is null.
     */
    private static Map<String, BusiErrObj> busiErrMap;
    /**
     * Defaults to the same value as PRD, and setEnvironment compares against it to skip repeated
     * switches.
     */
    private static String ENVIROMENT = "prd";
    private static boolean STATISTICON = false;

    public static boolean isTwoWaySign() {
        return TWO_WAY_SIGN;
    }

    public static void setTwoWaySign(boolean twoWaySign) {
        TWO_WAY_SIGN = twoWaySign;
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static boolean isStatisticOn() {
        return STATISTICON;
    }

    public static void setStatisticOn(boolean STATISTICON) {
        KernelConfig.STATISTICON = STATISTICON;
    }

    /**
     * 设置当前环境
     *
     * @param environment 环境
     */
    public static void setEnvironment(String environment) {
        if (PatchProxy.proxy(new Object[]{environment}, null, changeQuickRedirect, true, 18312, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String msg = "setEnvironment-------environment:" + environment;
        LogUtils.i(TAG, msg);
        // Statistics failures are swallowed so that logging can never abort the environment setup
        // that follows.
        try {
            SnStatisticUtils.log("PaySwitchBean", "getPaySwitchBean", "", "getPaySwitchBean选择的：" + environment + "---是否初始化：" + isInit);
        } catch (Exception e) {

        }
        if (isInit) {
            // A repeat call with the name already in effect, such as "prd" twice, does nothing
            // beyond the logging above. A different name updates the stored name, the
            // ConfigNetwork URL and component networking, but the error map keeps the keys built
            // at first initialization.
            if (!ENVIROMENT.equals(environment)) {
                /**更新内核配置环境*/
                ENVIROMENT = environment;
                ConfigNetwork.getInstance().setUrl(environment);
                /**更新组件环境*/
                setComponentsEnvironment(environment);

                String msgUpdate = "updateEnvironment-------environment:" + environment;
                LogUtils.d(TAG, msgUpdate);
            }
        } else {
            // First call: the flag is set before any other work, and the error map is built here,
            // so its keys use the sdkServiceUrl that ConfigNetwork holds at this moment.
            isInit = true;
            /**重置环境*/
            ENVIROMENT = environment;
            /**初始化错误码*/
            initBusiErrObj();
            /**重置组件环境*/
            setComponentsEnvironment(environment);
            /**非易购时请求支付开关*/
            if (!PayKernelApplication.isEbuy()) {
                PaySwitchUtil.startGetPaySwitch(PayKernelApplication.getInstance());
            }
        }
    }

    /**
     * @Desc 初始化安全键盘
     */
    public static void initSNSafekey(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18313, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Header and host are given to the builder chain below before it ends with init().
        Map<String, String> customHeaders = new HashMap<>();
        customHeaders.put("terminalType", "EPP_ANDROID");
        String host = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "securekeyBoard";
        LogUtils.d("MyTEst", "safe host is: " + host);
        SNSafeKeyboard
                .with(context.getApplicationContext(), host, new OnReceiveKeyboardError() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleError(String errorCode, String msg) {
                        if (PatchProxy.proxy(new Object[]{errorCode, msg}, this, changeQuickRedirect, false, 18317, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils.d("MyTEst", "安全键盘====》 " + errorCode + "=====" + msg);
                    }
                }).setHeader(customHeaders).init();
    }


    /**
     * 设置组件环境
     *
     * @param environment
     */
    private static void setComponentsEnvironment(String environment) {
        // Maps the lowercase environment name onto Environment_Config's NetType by uppercasing it,
        // so "sit" becomes "SIT", then initializes component networking for that type. A null name
        // throws NullPointerException from toUpperCase.
        if (PatchProxy.proxy(new Object[]{environment}, null, changeQuickRedirect, true, 18314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //按环境初始化组件网络配置
        Environment_Config.NetType PpmEnv = Environment_Config.NetType.fromString(environment.toUpperCase());
        Environment_Config.initNetWord(PpmEnv);
    }

    public static String getEnviroment() {
        return ENVIROMENT;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static final String ENCODE = "UTF-8";
    public static final String SIMPLE_PWD_MD5 = "MD5";
    public static final String SIMPLE_PWD_RSA_MD5_TIMESTAMP = "RSA_MD5_TIMESTAMP";
    public static final String PRD = "prd";
    public static final String PRE = "pre";
    public static final String PREJB = "prejb";
    public static final String PREXG = "prexg";
    public static final String SIT = "sit";
    public static final String SUNING = "苏宁";
    public static final String EPP = "易付宝";

    public static boolean ISAUTOTEST = false;

    //内核版本号
    public static String BUILDER_VERSION = "1071";

    //IFAA 版本
    public static String IFAA_VERSION = "2.0";

    public static String OPEN_SDK_VERSION = "1.0.0";

    /**
     * Keys are full request URLs built from ConfigNetwork's current sdkServiceUrl plus a path, so
     * a lookup must use exactly the same prefix. Each value pairs a business label with an error
     * code, and some labels repeat across paths, such as the two installment-list queries.
     */
    private static void initBusiErrObj() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        busiErrMap = new HashMap<>();
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "showNewCashier/sdkShowNewCashierAndCoupons.do", new BusiErrObj("支付_易付宝_收银台主页面加载", "epppay-show-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "showNewCashier/sdkDeposit2ShowNewCashier.do", new BusiErrObj("支付_易付宝_收银台主页面加载", "epppay-show-20003"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "frontCashier/showCashier.do", new BusiErrObj("支付_易付宝_收银台主页面加载", "epppay-show-20004"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "frontCashier/addCard.do", new BusiErrObj("支付_易付宝_卡BIN校验", "epppay-show-20005"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "pays/submitPays.do", new BusiErrObj("支付_易付宝_确认支付", "epppay-pay-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "sdkSendSms/sendSms.do", new BusiErrObj("支付_易付宝_重发短信验证码", "epppay-sms-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "pays/validateSmsAndPays.do", new BusiErrObj("支付_易付宝_校验短信验证码", "epppay-smspay-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "creditPay/queryCreditInfo.do", new BusiErrObj("支付_易付宝_分期列表加载", "epppay-rateQuery-20001"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "loanPay/queryLoanInfo.do", new BusiErrObj("支付_易付宝_分期列表加载", "epppay-rateQuery-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "card/quickPayCheckNewCardBin.do", new BusiErrObj("支付_易付宝_卡BIN校验", "epppay-addcard-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "sdkSendSms/sendQuickPaySms.do", new BusiErrObj("支付_易付宝_重发短信验证码", "epppay-signsms-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "pays/signQuickPays.do", new BusiErrObj("支付_易付宝_签约并支付", "epppay-signPay-20002"));
        busiErrMap.put(ConfigNetwork.getInstance().sdkServiceUrl + "standardCashier/addCard.do", new BusiErrObj("支付_易付宝_添卡入口", "epppay-addPayCard-20002"));
    }

    /**
     * Exact string lookup: sdkServiceUrl + "pays/submitPays.do" yields the descriptor with code
     * "epppay-pay-20002". A URL with a query string or another prefix yields null, and so does any
     * call before the first setEnvironment.
     */
    public static BusiErrObj getBusiErrObj(String reqUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reqUrl}, null, changeQuickRedirect, true, 18316, new Class[]{String.class}, BusiErrObj.class);
        if (result.isSupported) {
            return (BusiErrObj) result.result;
        }
        return busiErrMap != null ? busiErrMap.get(reqUrl) : null;
    }

    /**
     * Business label and error code for one request URL. The package-private constructor means
     * only code in this package creates them, and no setters exist.
     */
    public static class BusiErrObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        String businessName;
        String errCode;

        BusiErrObj(String businessName, String errCode) {
            this.businessName = businessName;
            this.errCode = errCode;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getErrCode() {
            return errCode;
        }
    }

    public enum SDKResult {
        SUCCESS, FAILURE, ABORT, NEEDLOGON, ERROR;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

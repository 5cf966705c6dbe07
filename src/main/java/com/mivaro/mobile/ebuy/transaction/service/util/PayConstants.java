/*
 * Holds switch names for payment and cart features, gives boolean readers over several of them,
 * and picks a public key string by environment. Each method first calls PatchProxy.proxy with its
 * own constant and argument types. When the returned result reports isSupported, that result is
 * returned and the rest of the body is skipped. Otherwise a boolean reader looks up its switch
 * through getSwitchValue, inherited from ConstantUtil, with "0" as the default, and returns true
 * only when the value is exactly "1". getPublicKey instead chooses one of three key strings from
 * the configured ENVIRONMENT value. Everything is static, and the only mutable shared state is
 * changeQuickRedirect, which every proxy call receives.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 支付相关常量和开关工具类
 *
 */
public final class PayConstants extends ConstantUtil {
    /**
     * 货到付款切换
     */
    private static final String CHANGE_HUODAO = "change_huodao";
    /**
     * Cart3开关
     */
    private static final String CART3_ENABLE = "Cart3Enabled";
    /**
     * 凑单页挂件
     */
    public static final String CART4_PLUGIN= "Cart4_Plugin";

    /**
     * Cart4总开关
     */
    public static final String SWITCH_CART4= "Switch_Cart4";


    /**
     * 银联支付弹窗 epp
     */
    public static final String EPP_CONTENT = "CIFEppContent_a";

    /**
     * 银联支付弹窗 EppPay
     */
    public static final String EPP_PAY = "CIFEppPay_a";

    /**
     * 银联支付弹窗 union
     */
    public static final String UNION_CONTENT = "CIFUnionContent_a";

    public static final String UNION_PAY = "CIFUnionPay_Na";
    public static final String EPP_SDK_CONTENT = "CIFEppSDKContent_a";
    public static final String EPP_SDK = "CIFEppSDKPay_a";
    /**
     * 首页扫码支付入口
     */
    private static final String MSG_SCAN_PAY = "scanToPayPromotion";
    /**
     * 订单详情中支付宝查询开关
     */
    private static final String QUERY_ALIPAY = "Switch_QueryAlipay";

    /**
     * 是否调用网银SDK
     */
    private static final String TO_EPP_SDK = "ToEppSDKPay";

    /**
     * 线上数字证书
     */
    private static final String KEY_PRD = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCquSzTv8w+zsaHjdMUUeBuak1ZTlUiTwDreEuW8fHMW/W2wpJPXZDtNxX3tZ+JIfWnQ4yO2W27aiQcCLNdJTiz2Vd2IgCL3+j9CIKPDt3Gwl+luiXQMvVfnOeyIxcbJJkmPVF5bXXL1igUvpr1ESXLEF9zYABIIGdNJWC4cOJe1wIDAQAB";

    /**
     * 预投放数字证书
     */
    private static final String KEY_PRE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPjK29RXWvPqpfOGFNj4YG8EJLM5/phCaaHjXkXkslRVbeoY9oS11dDWhrjEu4F/EOmjSCBO3kmlWmMuQNyWcGNZqzIoAuzv5clNjKRJAMFqPwC6Rqxdel/7uW3TQVyavcH3jeS0SwlXwCrYjG08JFtp4LJxKhESWSntSuWpc2eQIDAQAB";

    /**
     * 测试环境数字证书
     */
    private static final String KEY_SIT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVsDkO6upy0nKDu6mUCasDyyzqTo8peOZOeEJ1aKcOqBbzalVRUPuZV7vVmhsVJLgwyUf+gcjQvx6+QIpn39H2BlfntGhPn1PxOruFFQs5S1ALiuUSsbpKhbREwoC5TjsOFY2q1QfIUhS7SzJ8576KDjoNAPXahbqQzFY7wY2AwwIDAQAB";

    /**
     * Switch names read by sdkAlipay and by the package-private alipayV0 through alipayV4. Each
     * one is looked up on its own, so any combination of them can be on at the same time.
     */
    private static final String SDK_ALIPY = "SDKalipy";
    private static final String ALIPAY_V0 = "zfbpay_v0";
    private static final String ALIPAY_V1 = "zfbpay_v1";
    private static final String ALIPAY_V2 = "zfbpay_v2";
    private static final String ALIPAY_V3 = "zfbpay_v3";
    private static final String ALIPAY_V4 = "zfbpay_v4";

    /**
     * 采购未临保将退货。限购，代节假日订单不允许转货到付款
     */
    private static final String REASON_RETURN = "limit_return";

    /**
     * Handed to every PatchProxy.proxy call below. Whenever the returned result is not
     * isSupported, the method runs its own body instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否显示首页扫码支付入口
     */
    public static boolean showScanPayMsg() {
        // A supported result replaces the switch lookup and is unboxed from Boolean. A replacement
        // must therefore supply a non-null Boolean, or the unboxing throws NullPointerException.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10169, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the exact string "1" turns the entry on. Values such as "0", "true" or " 1", and a
        // null returned by getSwitchValue, all give false.
        return "1".equals(getSwitchValue(MSG_SCAN_PAY, "0"));
    }

    /**
     * Cart3开关，值为1时返回true
     */
    public static boolean toCart3(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10170, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(CART3_ENABLE,"0")) ;
    }

    /**
     * 是否调用网银SDK
     */
    public static boolean toEppSdk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10171, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(TO_EPP_SDK, "0"));
    }

    /**
     * 支付宝原支付方案 4链接方式
     */
    public static boolean queryAlipay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10172, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(QUERY_ALIPAY, "0"));
    }

    /**
     * 客户端调用Alipay SDK支付方式
     */
    public static boolean sdkAlipay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10173, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(SDK_ALIPY, "0"));
    }

    /**
     * 支付宝v0 4链接方式
     */
    /*package*/
    static boolean alipayV0() {
        // Package-private, so only classes in this package can read the per-version Alipay
        // switches. The five readers differ only in the switch name they pass.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10174, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V0, "0"));
    }

    /**
     * 支付宝v1 4链接方式
     */
    /*package*/
    static boolean alipayV1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10175, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V1, "0"));
    }

    /**
     * 支付宝v2 4链接方式
     */
    /*package*/
    static boolean alipayV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10176, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V2, "0"));
    }

    /**
     * 支付宝v3 4链接方式
     */
    /*package*/
    static boolean alipayV3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10177, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V3, "0"));
    }

    /**
     * 支付宝v4 4链接方式
     */
    /*package*/
    static boolean alipayV4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10178, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V4, "0"));
    }

    /**
     * 货到付款
     */
    public static boolean codPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10179, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reads the CHANGE_HUODAO switch under the same exact "1" rule as the other readers.
        return "1".equals(getSwitchValue(CHANGE_HUODAO, "0"));
    }

    /**
     * 银联内嵌SDK支付公钥，按当前环境返回
     */
    public static String getPublicKey() {
        // Unlike the boolean readers, a supported result here is cast to String rather than
        // unboxed.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10180, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The match on ENVIRONMENT is case-sensitive. "sit" gives KEY_SIT, and "pre" or "prexg"
        // give KEY_PRE. Anything else, such as "prd", "PRE" or null, falls through to KEY_PRD.
        // Putting the literal on the left keeps a null ENVIRONMENT from throwing.
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            return KEY_SIT;
        } else if ("pre".equals(SuningUrl.ENVIRONMENT) || "prexg".equals(SuningUrl.ENVIRONMENT)) {
            return KEY_PRE;
        } else {
            return KEY_PRD;
        }
    }

}

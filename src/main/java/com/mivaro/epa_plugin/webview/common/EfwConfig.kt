/*
 * Maps the current network environment to the web page URLs that the plugin's webview opens for
 * login, recharge, bank card and account-linking pages. Each property is a computed getter that
 * re-reads Environment_Config.mNetType on every access, so nothing is cached and a change of
 * environment shows up on the next read. SIT, PRE and PREXG each return a fixed test-host literal
 * directly. Any other net type falls through the empty else branch to a production URL that is
 * passed through ExchangeRequester.onServer before being returned. myBillsUrl is the exception: it
 * appends a fixed fragment path to Environment_Config.getInstance().fitsHttpsUrl without any
 * switch.
 */
package com.mivaro.epa_plugin.webview.common

import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester
import com.mivaro.mobile.epa.kits.common.Environment_Config

/**
 *   E发网配置
 */
object EfwConfig {
    /**
     * 获取苏宁钱包H5登录地址
     *
     * @return
     */
    val loginUrl: String
        get() {
            // The when is used as a statement, not an expression, so its empty else returns
            // nothing and control continues to the production return below.
            when (Environment_Config.mNetType) {
                Environment_Config.NetType.SIT -> return "https://sitpaypassport.payapp-test.example/ids/login?"
                Environment_Config.NetType.PRE -> return "https://prepaypassport.payapp-test.example/ids/login?"
                Environment_Config.NetType.PREXG -> return "https://xgprepaypassport.payapp-test.example/ids/login?"
                else -> {}
            }// 线上环境登录地址
            // This line is reached only for net types other than SIT, PRE and PREXG. Only this
            // production URL goes through onServer; the test URLs above are returned unchanged.
            // The trailing "?" lets callers append query parameters directly.
            return ExchangeRequester.onServer("https://paypassport.payapp.example/ids/login?")
        }

    /**
     * 获取易购H5登录地址，（蘇寧錢包H5和易购H5登录方式不一样）
     *
     * @return
     */
    val ebuyLoginUrl: String
        get() {
            // The hosts follow a different pattern from loginUrl: the environment tag comes after
            // "passport" here (passportsit) and before it there (sitpaypassport). Both share the
            // "ids/login?" path.
            when (Environment_Config.mNetType) {
                Environment_Config.NetType.SIT -> return "https://passportsit.payapp-test.example/ids/login?"
                Environment_Config.NetType.PRE -> return "https://passportpre.payapp-test.example/ids/login?"
                Environment_Config.NetType.PREXG -> return "https://passportprexg.payapp-test.example/ids/login?"
                else -> {}
            }// 线上环境登录地址
            return ExchangeRequester.onServer("https://passport.payapp.example/ids/login?")
        }

    /**
     * 获取苏宁钱包H5登录地址
     *
     * @return
     */
    val epaToEbuyLoginUrl: String
        get() {
            // Uses the same hosts as loginUrl but the trustLogin path, so the two getters must be
            // updated together when a host changes.
            when (Environment_Config.mNetType) {
                Environment_Config.NetType.SIT -> return "https://sitpaypassport.payapp-test.example/ids/trustLogin?"
                Environment_Config.NetType.PRE -> return "https://prepaypassport.payapp-test.example/ids/trustLogin?"
                Environment_Config.NetType.PREXG -> return "https://xgprepaypassport.payapp-test.example/ids/trustLogin?"
                else -> {}
            }// 线上环境登录地址
            return ExchangeRequester.onServer("https://paypassport.payapp.example/ids/trustLogin?")
        }

    /**
     * 获取苏宁钱包H5首页地址（话费充值H5）
     *
     * @return
     */
    val phoneRechargeUrl: String
        get() {
            when (Environment_Config.mNetType) {
                // The test URLs already carry the query idsFirstLogin=true, while the production
                // URL below has no query string. Anything a caller appends therefore meets a
                // different ending depending on the environment.
                Environment_Config.NetType.SIT -> return "https://chongsit.payapp-test.example/eppscrp/client/initPage.htm?idsFirstLogin=true"
                Environment_Config.NetType.PRE -> return "https://chongpre.payapp-test.example/eppscrp/client/initPage.htm?idsFirstLogin=true"
                Environment_Config.NetType.PREXG -> return "https://chongpcpre.payapp-test.example/eppscrp/client/initPage.htm?idsFirstLogin=true"
                else -> {}
            }
            return ExchangeRequester.onServer("https://chong.payapp.example/eppscrp/client/initPage.htm")
        }

    /**
     * 获取生活缴费充值H5首页地址（生活缴费充值H5）
     *
     * @return
     */
    val lifeRechargeUrl: String
        get() {
            when (Environment_Config.mNetType) {
                // SIT and PRE share one case and return the same pre host, so this getter yields
                // only two distinct test URLs.
                Environment_Config.NetType.SIT, Environment_Config.NetType.PRE -> return "https://jiaofeipre.payapp-test.example/eppspfi/LifeRechargeH5/home.htm"
                Environment_Config.NetType.PREXG -> return "http://jiaofeiprexg.payapp-test.example/eppspfi/LifeRechargeH5/home.htm"
                else -> {}
            }
            return ExchangeRequester.onServer("https://jiaofei.payapp.example/eppspfi/LifeRechargeH5/home.htm")
        }


    /***
     * 获取银行卡地址
     */
    val bankCardUrl: String
        get() {
            when (Environment_Config.mNetType) {
                // The query string login=1&path=wap-user,wap-card&from=mypurse is identical in
                // every branch; only the host changes with the environment.
                Environment_Config.NetType.SIT -> return "https://mpaysit.payapp-test.example/epwm/homepage/toHomepage.htm?login=1&path=wap-user,wap-card&from=mypurse"
                Environment_Config.NetType.PRE -> return "https://mpaypre.payapp-test.example/epwm/homepage/toHomepage.htm?login=1&path=wap-user,wap-card&from=mypurse"
                Environment_Config.NetType.PREXG -> return "https://mpayprexg.payapp-test.example/epwm/homepage/toHomepage.htm?login=1&path=wap-user,wap-card&from=mypurse"
                else -> {}
            }
            return ExchangeRequester.onServer("https://mpay.payapp.example/epwm/homepage/toHomepage.htm?login=1&path=wap-user,wap-card&from=mypurse")
        }

    /**
     * 首页我的账单入口
     */
    val myBillsUrl: String
        get() = Environment_Config.getInstance().fitsHttpsUrl + "bill/bill.html#list"

    /**
     * 苏宁钱包H5与易购关联账户入口
     * @return
     */
    val ebuyRelateEpaUrl: String
        get() {
            // The validateLogin path is the same across the mpay hosts that bankCardUrl uses for
            // each environment.
            when (Environment_Config.mNetType) {
                Environment_Config.NetType.SIT -> return "https://mpaysit.payapp-test.example/epwm/account/validateLogin.htm?"
                Environment_Config.NetType.PRE -> return "https://mpaypre.payapp-test.example/epwm/account/validateLogin.htm?"
                Environment_Config.NetType.PREXG -> return "https://mpayprexg.payapp-test.example/epwm/account/validateLogin.htm?"
                else -> {}
            }// 线上环境登录地址
            return ExchangeRequester.onServer("https://mpay.payapp.example/epwm/account/validateLogin.htm?")
        }

    /**
     * 苏宁钱包H5与易购关联账户入口
     * @return
     */
    val ebuyRelateEpaRegisterCompleteUrl: String
        get() {
            // Shares its hosts with ebuyRelateEpaUrl but uses the auth path; its result also ends
            // in "?" for appended parameters.
            when (Environment_Config.mNetType) {
                Environment_Config.NetType.SIT -> return "https://mpaysit.payapp-test.example/epwm/auth?"
                Environment_Config.NetType.PRE -> return "https://mpaypre.payapp-test.example/epwm/auth?"
                Environment_Config.NetType.PREXG -> return "https://mpayprexg.payapp-test.example/epwm/auth?"
                else -> {}
            }// 线上环境登录地址
            return ExchangeRequester.onServer("https://mpay.payapp.example/epwm/auth?")
        }

}

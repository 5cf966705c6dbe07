/*
 * Performs a third-party login. The constructor stores the authorization code and provider key and
 * picks a reporting title by provider; getRequestBody then builds an encrypted POST form for the
 * passport "ids/login" path with the provider, code, optional location, a redirect service URL,
 * risk-detection data and the app version. onNetResponse decides success from any of three reply
 * fields, copies the custno and custLevel cookies into preferences, records a numeric login type
 * and reports success. Otherwise it reports a failure keyed by provider and error code and returns
 * a LoginErrorResult, with getRiskMessage and getLogonErrorMessage turning error codes into
 * readable text for those reports.
 */
package com.mivaro.mobile.ebuy.member.newlogin.unionlogin;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方登录任务
 */
public class UnionLoginTask2 extends StatisticJsonTask {
    /**
     * Static field handed to each PatchProxy.proxy call below, so it is shared by every instance
     * of this task.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Authorization code from the third-party side; sent unchanged as the "code" form field.
     */
    private String code;

    /**
     * Stays null when the device info service is unavailable at construction; the "appVersion"
     * field is still added to the form, with a null value.
     */
    private String appVersion;

    /**
     * Provider key such as "AppQQProvider"; it selects the title, the oauth_provider form value,
     * the login type and the failure report key. It must be non-null, because a switch on a null
     * String throws NullPointerException in the constructor.
     */
    private String provider;

    /**
     * 第三方登录任务
     *
     * @param code     第三方授权code
     * @param provider 第三方平台类型
     */
    public UnionLoginTask2(String code, String provider) {
        this.code = code;
        // 获取当前版本号
        if (LoginApplication.getInstance().getDeviceInfoService() != null) {
            // The version is read once here, not each time the request body is built.
            appVersion = LoginApplication.getInstance().getDeviceInfoService().versionName;
        }
        this.provider = provider;// 初始化不同的登陆类型，方便上报
        // 按登录方式设置上报名称
        switch (provider) {
            case "AppQQProvider":
                setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_qqlogin));
                break;
            case "AppWeixinProvider":
                setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_wxlogin));
                break;
            case "EppProvider":
                setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_yfblogin));
                break;
            default:
                setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_zfblogin));
                break;
        }
    }

    /**
     * 重写网络访问失败回调接口
     */
    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7153, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only the error's message is kept and passed to BasicNetResult.
        String errMsg = error.getMessage();
        return new BasicNetResult(errMsg);
    }

    /**
     * 获取登录错误信息
     *
     * @param errCode 错误码
     * @return 错误信息
     */
    private String getLogonErrorMessage(String errCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errCode}, this, changeQuickRedirect, false, 7152, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if ("E4700A40".equalsIgnoreCase(errCode)) {
            return ResourceUtils.getString(R.string.login_act_register_error_35);
        } else if ("E4700440".equalsIgnoreCase(errCode) || "E4700456".equalsIgnoreCase(errCode) || "E4700A37".equalsIgnoreCase(errCode)) {
            return ResourceUtils.getString(R.string.login_act_logon_error_21);
        } else if ("E4700451".equalsIgnoreCase(errCode)) {
            return ResourceUtils.getString(R.string.login_act_logon_error_3);
        } else if ("E4700464".equalsIgnoreCase(errCode)) {
            return ResourceUtils.getString(R.string.login_act_logon_error_5);
        } else if ("E4700480".equalsIgnoreCase(errCode) || "E4700487".equalsIgnoreCase(errCode)) {
            return ResourceUtils.getString(R.string.login_act_logon_error_6);
        } else if ("E4700000".equalsIgnoreCase(errCode) || "E4700013".equalsIgnoreCase(errCode)) {
            return ResourceUtils.getString(R.string.login_act_logon_error_7);
        } else if ("E4700450".equalsIgnoreCase(errCode))
        {
            return ResourceUtils.getString(R.string.login_act_logon_error_8);
        } else if ("E4700443".equalsIgnoreCase(errCode))
        {
            return ResourceUtils.getString(R.string.login_act_logon_error_9);
        } else if ("E4700B02".equalsIgnoreCase(errCode) || "badPassword.msg1".equalsIgnoreCase(errCode)) {
            return ResourceUtils.getString(R.string.login_act_logon_error_4);
        } else if (!"serviceNotAvailable".equalsIgnoreCase(errCode) && !"unsupportedCredentials".equalsIgnoreCase(errCode)) {
            if ("badPassword.msg2".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_12);
            } else if ("badVerifyCode".equalsIgnoreCase(errCode) || "needVerifyCode".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_13);
            } else if ("lockedByManual".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_14);
            } else if ("lockedBySystem".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_19_new);
            } else if ("uncategorized".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_15);
            } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_16);
            } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_17);
            } else if ("sopSuspiciousLogin".equalsIgnoreCase(errCode) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_25);
            } else if ("noAliasName".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_27);
            } else if ("hkAccountNotAvailable".equalsIgnoreCase(errCode)) {
                return ResourceUtils.getString(R.string.login_act_logon_error_hk);
            } else {
                return ResourceUtils.getString(R.string.login_flight_info_pay_error);
            }
        } else {//serviceNotAvailable unsupportedCredentials
            return ResourceUtils.getString(R.string.login_act_logon_error_11);
        }
    }

    /**
     * 根据errorCode获取对应的错误信息
     *
     * @param errorCode 错误码
     * @return String
     */
    private String getRiskMessage(String errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 7151, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String riskMsg;
        // "lockedBySelf" is compared case-sensitively while the other risk codes ignore case, so
        // "LOCKEDBYSELF" is not matched here; getLogonErrorMessage has no entry for it either and
        // returns the fallback text.
        if ("lockedBySelf".equals(errorCode)) {
            riskMsg = ResourceUtils.getString(R.string.login_fail_dialog_content_hint);
        } else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            riskMsg = "高危疑似高危账号";
        } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            riskMsg = "登录保护";
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            riskMsg = "恶意注册";
        } else {
            // Codes not treated as risk codes fall through to the login error table.
            riskMsg = getLogonErrorMessage(errorCode);
        }
        return riskMsg;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7155, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The fixed values ask for a JSON reply and a remembered login for the app client.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair(
                "oauth_provider", provider));//第三方平台类型
        list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair("code", code));//请求参数
        list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair("viewType", "json"));//响应类型
        list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair("rememberMe", "true"));//是否记住登录
        list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair("rememberMeType", "app"));//记住我的类型
        list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair("client", "app"));//客户端类型
        // Location is optional: without a location service the lotAndLat2 field is left out
        // entirely; with one it is sent as "longitude,latitude", e.g. "118.78,32.04".
        if (LoginApplication.getInstance().getLocationService() != null) {
            String lotAndLat2 = LoginApplication.getInstance().getLocationService().getLongitude() + "," + LoginApplication.getInstance().getLocationService().getLatitude();
            list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair("lotAndLat2", lotAndLat2));//经纬度
        }
        // The service value is the security host's asc/auth URL whose targetUrl points at the
        // member base-info API; the "sit" environment (matched ignoring case) adds a "msi-web/"
        // segment to that path.
        StringBuilder builder = new StringBuilder();
        builder.append(SuningUrl.AQ_SUNING_COM);
        builder.append("asc/auth?targetUrl=");
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            builder.append(SuningUrl.MY_API_SUNING_COM);
            builder.append("msi-web/api/member/queryMemberBaseInfo.do");
        } else {
            builder.append(SuningUrl.MY_API_SUNING_COM);
            builder.append("api/member/queryMemberBaseInfo.do");
        }
        list.add(new com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair("service", builder.toString()));//重定向URL
        list.add(new BasicNameValuePair("loginChannel", "208000202003"));

        // 风控检测参数
        String strmm = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN);
        list.add(new BasicNameValuePair("detect", strmm));
        list.add(new BasicNameValuePair("appVersion", appVersion));
        list.add(new BasicNameValuePair("terminal", "MOBILE"));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7154, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The login goes to the passport host, the same host the authorization-info task uses.
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7156, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // Three independent success signals are read, each with a failing default: res_code -1,
        // success false, and status "-1" unless code is "1".
        int resCode = json.optInt("res_code", -1);
        /*是否成功：true 成功；false 不成功*/
        boolean success = json.optBoolean("success", false);
        // code为1时，取data中第一项的status
        String status = "-1";
        String code = json.optString("code", "-1");
        if ("1".equals(code)) {
            // When code is "1" but data is missing, empty or holds a non-object first item, the
            // exception is swallowed and status stays "-1"; a first item with no status gives "",
            // which is not a success either.
            try {
                JSONArray data = json.optJSONArray("data");
                JSONObject jsonObject = data.getJSONObject(0);
                status = jsonObject.optString("status");
            } catch (Exception e) {
                /*data为空，获取json数组报空指针不做错误处理*/
            }
        }
        // Any one signal is enough, e.g.
        // {"res_code":3,"success":false,"code":"1","data":[{"status":"1"}]} still counts as
        // success.
        if (resCode == 0 || success || "1".equals(status)) {
            // A value is written to preferences only when the cookie and its value are non-null,
            // so a missing cookie leaves any earlier stored value untouched.
            HttpCookie cookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");

            String log = "custno cookie " + cookie + " custLevelCookie " + custLevelCookie;

            if (null != cookie && null != cookie.getValue()) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", cookie.getValue());
            }
            if (null != custLevelCookie && null != custLevelCookie.getValue()) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevelCookie.getValue());
            }

            int loginType;
            // Unlike the constructor, "AppAlipayProvider" is matched here, and any unlisted
            // provider records 0.
            switch (provider) {
                case "AppQQProvider":
                    loginType = 302;
                    break;
                case "AppWeixinProvider":
                    loginType = 301;
                    break;
                case "EppProvider":
                    loginType = 304;
                    break;
                case "AppAlipayProvider":
                    loginType = 303;
                    break;
                default:
                    loginType = 0;
                    break;
            }
            LoginStateUtils.setLoginType(loginType);

            reportSuccess();
            return new BasicNetResult(true);
        } else {
            // A reply carrying an isBinding key, whatever its value, is reported as success for
            // statistics, yet it still falls through to the failed LoginErrorResult below.
            if (json.has("isBinding")) {
                reportSuccess();
            } else {
                String errorCode = json.optString("errorCode");
                // An absent or empty errorCode is reported under the generic lhdl key rather than
                // a provider key.
                if (TextUtils.isEmpty(errorCode)) {
                    //上报第三方登陆失败
                    reportFailureRaw("Login-lhdl-10001", "接口返回的json没有errorCode这个key");
                } else {
                    // Each failure report is the readable message followed by the whole raw JSON
                    // reply, e.g. "登录保护{...}" for suspiciousLogin.
                    String errorMsg = json.toString();
                    switch (provider) {
                        case "AppQQProvider":
                            //上报qq
                            reportFailureRaw("Login-qqdl-20001", (getRiskMessage(errorCode) + errorMsg));
                            break;
                        case "AppWeixinProvider":
                            //上报微信
                            reportFailureRaw("Login-wxdl-20001", (getRiskMessage(errorCode) + errorMsg));
                            break;
                        case "EppProvider":
                            //上报银福宝
                            reportFailureRaw("Login-yfbdl-20001", (getRiskMessage(errorCode) + errorMsg));
                            break;
                        // Covers "AppAlipayProvider" and any provider not listed above.
                        default:
                            //上报支付宝
                            reportFailureRaw("Login-zfbdl-20001", (getRiskMessage(errorCode) + errorMsg));
                            break;
                    }
                }
            }
        }
        // Every path that does not succeed ends here, so the caller gets the full reply inside
        // LoginErrorResult and reads the error from it.
        return new BasicNetResult(false, new LoginErrorResult(json));
    }


    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * 是否对请求参数加密
     *
     * @return boolean
     */
    @Override
    public boolean encryptRequestBody() {
        // Returns true, so the login form is flagged for encryption.
        return true;
    }

    /**
     * 是否对返回结果做解密处理
     *
     * @return boolean
     */
    @Override
    public boolean encryptResponseBody() {
        // Returns true, so the reply is flagged for decryption before onNetResponse reads it.
        return true;
    }

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.login.unionLogin.task.UnionLoginTask";
    }
}

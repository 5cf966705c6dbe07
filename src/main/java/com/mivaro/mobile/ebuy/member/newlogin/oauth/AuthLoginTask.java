/*
 * Sends an encrypted POST to the passport host's ids/login path. When the reply's res_code is "0",
 * it returns a successful BasicNetResult carrying the authorization code. The request combines
 * fixed channel and terminal values, risk-detection data from MMUtils, the app version read at
 * construction, and a nested service URL built from the client id. Outcomes are reported through
 * the inherited reportSuccess, reportFailure and reportDefaultFailure helpers. Network errors
 * become a failed result carrying the error message.
 */
package com.mivaro.mobile.ebuy.member.newlogin.oauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 授权登录任务类：请求登录接口，成功时返回授权 code。
 * <br>参数        ：具体信息参考getRequestBody方法
 * <br>返回值      ：具体信息参考onNetResponse方法
 */
public class AuthLoginTask extends StatisticJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String clientId;
    private String appVersion;

    /**
     * appVersion stays null when the device info service is unavailable. The request then carries
     * a null appVersion value.
     */
    public AuthLoginTask(String clientId) {
        super();
        this.clientId = clientId;
        DeviceInfoService mDeviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        if (mDeviceInfoService != null) {
            appVersion = mDeviceInfoService.versionName;
        }
    }


    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6964, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Keeps only the error message; any other detail in the SuningNetError is not carried into
        // the result.
        return new BasicNetResult(error.getMessage());
    }


    @Override
    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6965, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ResourceUtils.getString(R.string.login_b_nb_sqdl_login);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6966, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = SuningUrl.PASSPORT_SUNING_COM;
        String apiPath = "ids/login";
        return host + apiPath;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6967, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("jsonViewType", "true"));
        params.add(new BasicNameValuePair("loginChannel", "208000202003"));
        // The service value nests two URLs. redirect_uri is encoded once inside s1, then all of s1
        // is encoded again as targetUrl, so the redirect ends up encoded twice while clientId is
        // inserted unencoded. The single-argument URLEncoder.encode uses the platform default
        // charset.
        String s1 = SuningUrl.PASSPORT_SUNING_COM + "ids/oauth20/authorize_wap?client_id=" + clientId + "&response_type=code" + "&redirect_uri=" + URLEncoder.encode(SuningUrl.PASSPORT_SUNING_COM);
        params.add(new BasicNameValuePair("service", SuningUrl.AQ_SUNING_COM + "asc/auth?targetUrl=" + URLEncoder.encode(s1)));
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN)));
        params.add(new BasicNameValuePair("appVersion", appVersion));
        params.add(new BasicNameValuePair("terminal", "MOBILE"));

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6968, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString gives an empty string for a missing key. An absent res_code therefore counts
        // as failure, and an absent code still yields success with an empty code.
        if (json != null) {
            String resCode = json.optString("res_code");
            if ("0".equals(resCode)) {
                String code = json.optString("code");
                reportSuccess();
                return new BasicNetResult(true, code);
            }
            // A res_code other than "0" is reported with a detail message, while a null body goes
            // through reportDefaultFailure. Both paths return a plain failed result with no code.
            reportFailure("Login-sqdl-10001_", "res_codenot0", ResourceUtils.getString(R.string.login_b_nb_accpsw_login_sqdl_errdetail));
        } else {
            reportDefaultFailure("Login-sqdl-10001_");
        }
        return new BasicNetResult(false);
    }

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.login.common.task.EbuyAuthTask";
    }

    @Override
    public boolean encryptRequestBody() {
        // Marks the request body for encryption by the base task, alongside the response body
        // below.
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    // POST
    @Override
    public int getMethod() {
        return METHOD_POST;
    }


}

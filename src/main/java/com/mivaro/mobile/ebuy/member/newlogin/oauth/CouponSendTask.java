/*
 * Asks the registration host's app/appRegSendCoupon.do endpoint, by POST, to issue the
 * register-scene coupon for a given ticket. getRequestBody sends the ticket with the device model,
 * app version and channel, plus an MD5 sign over those values and an environment-specific key.
 * onNetResponse counts the call as successful only when ret.code equals COMPLETE, ignoring case. A
 * missing ret, an empty code, any other code or a network error all give a failed BasicNetResult.
 */
package com.mivaro.mobile.ebuy.member.newlogin.oauth;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.ProtectedLoginKey;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发送注册优惠券任务类。
 */
public class CouponSendTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String couponTicket;

    public CouponSendTask(String couponTicket) {
        this.couponTicket = couponTicket;
    }

    // POST
    @Override
    public int getMethod() {
        return METHOD_POST;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6962, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        JSONObject ret = json.optJSONObject("ret");
        if(ret == null){
            return new BasicNetResult(false);
        }
        String code = ret.optString("code");
        if(TextUtils.isEmpty(code)){
            return new BasicNetResult(false);
        }
        if("COMPLETE".equalsIgnoreCase(code)){
            return new BasicNetResult(true);
        }else{
            return new BasicNetResult(false);
        }
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6961, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Each value is read once, so the same strings go into both the parameters and the sign
        // input below.
        String mobile_type = Build.MODEL;
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        String appSource = deviceInfoService.channelID;
        String appVersion = deviceInfoService.versionName;
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("couponTicket", couponTicket));
        params.add(new BasicNameValuePair("couponScene", "register"));
        params.add(new BasicNameValuePair("mobileType", mobile_type));
        params.add(new BasicNameValuePair("appVersion", appVersion));
        params.add(new BasicNameValuePair("appSource", appSource));

        try {
            String env = SuningUrl.ENVIRONMENT;
            String sign_key;
            // Only an ENVIRONMENT of prd, in any letter case, selects the production key; every
            // other value selects the test key.
            if ("prd".equalsIgnoreCase(env)) {
                sign_key = ProtectedLoginKey.getParamsKey();
            } else {
                sign_key = ProtectedLoginKey.getTestParamsKey();
            }

            // The signed string joins the values in a fixed order with no separators. For example,
            // ticket T1, model M, version 9.0 and source C give T1registerM9.0C followed by the
            // key. If key lookup or hashing throws, the exception is swallowed and the list is
            // returned without a sign entry.
            params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(couponTicket + "register" + mobile_type + appVersion + appSource + sign_key)));
        } catch (Exception ignore) {}
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6960, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = SuningUrl.REG_SUNING_COM;
        String apiPath = "app/appRegSendCoupon.do";
        return host + apiPath;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 6963, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error yields the same plain failed result as a rejected response, so callers
        // cannot tell the two apart from the result alone.
        return new BasicNetResult(false);
    }

}

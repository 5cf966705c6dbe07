/*
 * Builds and posts a request that authorizes, or cancels, a QR login from the phone, then reduces
 * the reply to its res_code. The caller must call prepareParams before the task runs, because
 * getRequestBody returns the params list as it stands, and that list is empty until prepareParams
 * fills it. Every method except getRequestBody and getMethod first asks PatchProxy whether a patch
 * replaces it and, if so, returns the patch's result instead of running its own code.
 */
package com.mivaro.mobile.ebuy.member.newlogin.qrlogin.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QrLoginAuthorizeNewTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    //参数组装
    private List<NameValuePair> params = new ArrayList<>();

    /**
     * 参数拼接
     *
     * @param qrUrl    二维码Url
     * @param isCancel 是否取消登录
     */
    public void prepareParams(String qrUrl, boolean isCancel) {
        // The boolean reaches the patch check as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{qrUrl, new Byte(isCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6599, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first lets the same task be prepared again without duplicate keys; two calls
        // leave only the second call's five pairs.
        params.clear();
        DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");
        params.add(new BasicNameValuePair("qrUrl", qrUrl));
        // qrCode is the MD5 of the full QR URL and is sent alongside the URL itself.
        String qrCode = SNEncryptionUtil.getMD5Str(qrUrl);
        params.add(new BasicNameValuePair("qrCode", qrCode));
        params.add(new BasicNameValuePair("isCancel", isCancel ? "1" : "0"));//是否取消登录
        params.add(new BasicNameValuePair("app", "ShopApp"));
        // v carries the app version read from the device_info service.
        params.add(new BasicNameValuePair("v", deviceInfoService.versionName));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return params;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6598, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.PASSPORT_SUNING_COM + "ids/qr/qrLoginMobileAuthorizeNew";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject resultJSONObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultJSONObject}, this, changeQuickRedirect, false, 6600, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString gives an empty string when res_code is absent; the code is wrapped with true
        // whatever its value, so callers must read the code to tell outcomes apart.
        String resCode = resultJSONObject.optString("res_code");
        return new BasicNetResult(true, resCode);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6601, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network failures keep only the error's message.
        return new BasicNetResult(error.getMessage());
    }
}

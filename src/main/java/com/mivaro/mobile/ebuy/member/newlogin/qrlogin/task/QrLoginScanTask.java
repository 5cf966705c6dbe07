/*
 * Reports a scanned QR code to the server together with an RSA token and the signing time, then
 * wraps the reply's code and message in a ResponseInfo. prepareParams must run before the task is
 * sent, since getRequestBody returns the list it fills; each call rebuilds that same list in
 * place. The key comes from ProtectedLoginKey and is chosen by the configured ENVIRONMENT: the
 * production key only when it equals "prd", the test key otherwise.
 */
package com.mivaro.mobile.ebuy.member.newlogin.qrlogin.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.ProtectedLoginKey;
import com.mivaro.mobile.ebuy.member.newlogin.qrlogin.model.ResponseInfo;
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

/**
 * 扫码后上报二维码信息
 */
public class QrLoginScanTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    //参数组装
    private List<NameValuePair> params = new ArrayList<>();

    /**
     * 参数拼接
     *
     * @param qrUrl 二维码URL
     */
    public void prepareParams(String qrUrl) {
        if (PatchProxy.proxy(new Object[]{qrUrl}, this, changeQuickRedirect, false, 6609, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.clear();
        DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");

        // Whole seconds since the epoch, truncated: 12,345,678 ms becomes 12345, and this one
        // value goes into both the encrypted text and the time pair.
        long time = System.currentTimeMillis() / 1000;
        String privateKey = TextUtils.equals("prd", SuningUrl.ENVIRONMENT) ? ProtectedLoginKey.getLPEKey() : ProtectedLoginKey.getTestLPEKey();
        String qrCode = SNEncryptionUtil.getMD5Str(qrUrl);//得到qrcode
        String signature = "";
        try {
            // The plaintext is qrCode, a semicolon, then the seconds, for example qrCode +
            // ";12345"; any exception from encryption leaves the token empty and the request is
            // still built.
            signature = SNEncryptionUtil.encryptRSA(qrCode + ";" + time, privateKey);
        } catch (Exception e) {
            signature = "";
        }

        params.add(new BasicNameValuePair("qrUrl", qrUrl));
        // token 中qrCode 是 qrUrl 的md5
        params.add(new BasicNameValuePair("qrCode", qrCode));
        params.add(new BasicNameValuePair("token", signature));
        params.add(new BasicNameValuePair("time", String.valueOf(time)));

        params.add(new BasicNameValuePair("app", "ShopApp"));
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6608, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.PASSPORT_SUNING_COM + "ids/qr/qrLoginMobileScanNew";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject resultJSONObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultJSONObject}, this, changeQuickRedirect, false, 6610, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply yields a result built with false and no payload, before optString could
        // dereference it.
        if (resultJSONObject == null) {
            return new BasicNetResult(false);
        }
        // Absent fields come back as empty strings, so ResponseInfo gets no null from this path.
        String resCode = resultJSONObject.optString("res_code");
        String resMsg = resultJSONObject.optString("res_msg");
        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setCode(resCode);
        responseInfo.setMessage(resMsg);

        // Any non-null reply is wrapped with true whatever res_code holds; callers decide from
        // ResponseInfo.getCode.
        return new BasicNetResult(true, responseInfo);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6611, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors drop the error's details and return only false, unlike the authorize
        // tasks, which keep the message.
        return new BasicNetResult(false);
    }
}

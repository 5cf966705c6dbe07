/*
 * Sends a mobile number to the server by POST and turns the reply into a ValidateResult.
 * getRequestBody calls buildRequestJson, which puts the number, a risk parameter for the login
 * scene and a device fingerprint token into JSON. That JSON is AES-encrypted to URL-safe Base64
 * and sent as the single form field "_x_rdsy_block_" to the URL from getUrl. onNetResponse reports
 * success only when the reply has a non-empty ret code, and onNetErrorResponse reports failure
 * with no data.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NeedSecondCardValidateTask extends SuningJsonTask {
    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; when the proxy reports a
     * supported patch, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobileNum;

    public NeedSecondCardValidateTask(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    /**
     * Any exception while filling the object is swallowed, so fields put before the failure stay
     * and later ones are absent; if the detect call throws, only mobileNum is sent.
     */
    private String buildRequestJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6928, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileNum", this.mobileNum);
            jsonObject.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN));
            jsonObject.put("dfpToken", DeviceFpManager.getToken());
        } catch (Exception unused) {
        }
        return jsonObject.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6930, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // Stays null when encryption throws, and the list is then returned empty, so the request
        // goes out with no body fields.
        String encryptedBody = null;
        try {
            encryptedBody = AESUtils.encodeAESBase64UrlSafe(buildRequestJson());
        } catch (Exception unused) {
        }
        if (encryptedBody != null) {
            list.add(new BasicNameValuePair("_x_rdsy_block_", encryptedBody));
        }
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6929, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.REG_SUNING_COM + "srs-web/app/needSecondCardValidate.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 6932, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A transport error becomes a plain failure with no ValidateResult, so the listener cannot
        // tell it apart from a reply without a code.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jSONObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 6931, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Success needs only a non-empty ret code: {"ret":{"code":"X"}} succeeds with the
        // ValidateResult attached, while a reply with no ret object or an empty code fails even if
        // data is present.
        ValidateResult validateResult = new ValidateResult(jSONObject);
        if (!TextUtils.isEmpty(validateResult.getCode())) {
            return new BasicNetResult(true, validateResult);
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }
}

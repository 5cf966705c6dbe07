/*
 * Sends a POST that checks a contact name against a mobile number. Both values go into a JSON
 * object, which is encrypted and sent as a single form field. getUrl, getMethod and getRequestBody
 * describe the request, while onNetResponse and onNetErrorResponse turn the reply into a result. A
 * reply counts as a success whenever it carries a non-empty ret code, and the attached
 * RetryLimitInfo exposes that code and the retry counts.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 机主姓名校验接口
 */
public class ValidateCntctNameTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobileNum;
    private String cntctPointName;

    public ValidateCntctNameTask(String mobileNum, String cntctPointName) {
        this.mobileNum = mobileNum;
        this.cntctPointName = cntctPointName;
    }


    private String buildRequestJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6935, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // JSONObject.put with a null value removes the key, so a null number or name is left out
        // of the body rather than sent as null.
        JSONObject body = new JSONObject();
        try {
            body.put("mobileNum", mobileNum);
            body.put("cntctPointName", cntctPointName);
        } catch (Exception e) {
        }
        return body.toString();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6937, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<NameValuePair> params = new ArrayList<>();
        // body
        String encryptedBody = null;
        try {
            // The JSON text goes through AESUtils.encodeAESBase64UrlSafe. If that throws,
            // encryptedBody stays null, the list stays empty and the request goes out with no body
            // field.
            encryptedBody = AESUtils.encodeAESBase64UrlSafe(buildRequestJson());
        } catch (Exception e) {
        }
        if (encryptedBody != null) {
            params.add(new BasicNameValuePair("_x_rdsy_block_", encryptedBody));
        }
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6936, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path is appended to the SuningUrl.REG_SUNING_COM base, so that base must end with a
        // slash.
        return SuningUrl.REG_SUNING_COM + "srs-web/app/validateCntctName.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6939, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Any network error becomes a failed result with no data, so the caller gets no code or
        // retry counts for it.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6938, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        RetryLimitInfo info = new RetryLimitInfo(jsonObject);
        // Success here only means ret carried a non-empty code, whatever its value. The caller
        // reads the code and counts from the attached RetryLimitInfo. A reply without ret, or with
        // an empty code, fails with no data.
        if (!TextUtils.isEmpty(info.getCode())) {
            return new BasicNetResult(true, info);
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }
}

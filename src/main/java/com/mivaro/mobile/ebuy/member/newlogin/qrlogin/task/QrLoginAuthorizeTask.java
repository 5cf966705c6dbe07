/*
 * Posts a QR login authorization keyed by the uuid given at construction and reduces the reply to
 * its res_code. Unlike the tasks with prepareParams, the body is rebuilt on every getRequestBody
 * call, so no setup step is needed before sending. Every overridden method except getMethod first
 * defers to PatchProxy and returns a patch's result when one applies.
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
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 移动端授权请求
 */
public final class QrLoginAuthorizeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 二维码
     */
    private String uuid;

    /**
     * The uuid is fixed for the task's life; there is no setter.
     */
    public QrLoginAuthorizeTask(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 请求URL
     */
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6602, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same endpoint as QrLoginCancelTask; the two requests differ only by that task's extra
        // isCancel pair.
        return SuningUrl.PASSPORT_SUNING_COM + "ids/qrLoginMobileAuthorize";
    }

    /**
     * Desc:请求的参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6603, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A fresh single-entry list on each call, so changes a caller makes to one returned body
        // do not carry into the next.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("uuid", uuid));
        return list;
    }

    /**
     * Desc:响应数据
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject resultJSONObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultJSONObject}, this, changeQuickRedirect, false, 6604, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing res_code yields an empty string; the code is returned with true whatever its
        // value.
        String resCode = resultJSONObject.optString("res_code");
        return new BasicNetResult(true, resCode);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6605, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Failures carry only the error's message.
        return new BasicNetResult(error.getMessage());
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }


}

/*
 * Posts a cancel of a QR login for a given uuid, using the same endpoint as QrLoginAuthorizeTask
 * with an extra isCancel pair set to 1. The reply is not parsed: both response handlers return
 * null without consulting PatchProxy, while getUrl and getRequestBody do consult it first.
 */
package com.mivaro.mobile.ebuy.member.newlogin.qrlogin.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QrLoginCancelTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String uuid;

    /**
     * The uuid is the only input and is fixed at construction.
     */
    public QrLoginCancelTask(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6606, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.PASSPORT_SUNING_COM + "ids/qrLoginMobileAuthorize";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6607, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The body is exactly two pairs, uuid then isCancel fixed at "1"; this task has no way to
        // send a non-cancel request.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("uuid", uuid));
        list.add(new BasicNameValuePair("isCancel", "1"));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject resultJSONObject) {
        // Callers receive null here rather than a result object.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}

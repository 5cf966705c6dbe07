/*
 * Posts storeCode, createUser and device fields to the newBindStore endpoint, then maps the reply
 * to a BasicNetResult. Constructor values become form fields in getRequestBody. onNetResponse
 * parses the JSON into a BindStatusBean, and onNetErrorResponse turns a network error into a
 * failed result.
 */
package com.mivaro.mobile.supperguide.login.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.login.bean.BindStatusBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountLoginTask extends SGSuningJsonTask{
    /**
     * Robust patch hook; each override offers itself to PatchProxy before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String storeCode;
    private String createUser;
    private String deviceId;

    /**
     * All three values are fixed at construction; no setter changes them later.
     */
    public AccountLoginTask(String storeCode, String createUser, String deviceId) {
        this.storeCode = storeCode;
        this.createUser = createUser;
        this.deviceId = deviceId;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31157, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String url = SuningUrl.LOGIN_BASE_URL + "/guide/authorization/newBindStore.tk";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31158, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<NameValuePair>) patchProxyResult.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("storeCode",storeCode));
        nvps.add(new BasicNameValuePair("createUser",createUser));
        // The device id is sent with "_" appended: "D123" goes out as "D123_", and a null id as
        // "null_".
        nvps.add(new BasicNameValuePair("twoDimensional",deviceId + "_"));
        // Fixed value; every request from this task sends loginWay 1.
        nvps.add(new BasicNameValuePair("loginWay","1"));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 31159, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        // The base class sees the raw JSON first; its return value is discarded and replaced
        // below.
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            // Success here only means the body parsed into a non-null bean; any status code inside
            // the bean is left for the caller to check. A parse exception is printed and reported
            // as failure.
            BindStatusBean resultData = GsonHelper.toType(jsonObject,BindStatusBean.class);
            if (resultData != null) {
                result = new BasicNetResult(true,resultData);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31160, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        super.onNetErrorResponse(error);
        // Error details are not passed on; the result is a failure carrying an empty string.
        return new BasicNetResult(false,"");
    }
}

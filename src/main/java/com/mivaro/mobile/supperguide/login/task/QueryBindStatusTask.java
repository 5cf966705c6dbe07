/*
 * Queries the queryDeviceStoreBindStatus endpoint by GET, sending only a deviceId, and parses the
 * reply into a BindStatusBean. The id can come from the constructor or from setDeviceId.
 * getRequestBody reads the field when called, so the last value set before the body is built is
 * the one sent.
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

/**
 *   描述：查询当前设备绑定状态task
 */

public class QueryBindStatusTask extends SGSuningJsonTask {
    /**
     * Robust patch hook consulted at the start of each override.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String deviceId;

    public QueryBindStatusTask(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Leaves deviceId null; unless setDeviceId runs before the body is built, the parameter
     * carries a null value.
     */
    public QueryBindStatusTask() {}

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31165, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // No slash is added between LOGIN_BASE_URL and "guide", so the base value provides any
        // separator.
        String url = SuningUrl.LOGIN_BASE_URL + "guide/authorization/queryDeviceStoreBindStatus.tk";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31166, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<NameValuePair>) patchProxyResult.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        // Reads the current field, so a setDeviceId call after construction is reflected here.
        nvps.add(new BasicNameValuePair("deviceId", deviceId));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 31167, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        // Base handling sees the raw JSON first; its return value is not used.
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            // A non-null BindStatusBean gives success; a null bean or any parse exception, which
            // is printed, gives failure. Status fields inside the bean are not checked here.
            BindStatusBean resultData = GsonHelper.toType(jsonObject, BindStatusBean.class);
            if (resultData != null) {
                result = new BasicNetResult(true, resultData);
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
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31168, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        super.onNetErrorResponse(error);
        // Error details are dropped; the result is a failure with an empty string.
        return new BasicNetResult(false, "");
    }
}

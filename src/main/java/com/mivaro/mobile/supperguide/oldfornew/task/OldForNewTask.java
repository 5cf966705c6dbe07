/*
 * Issues a parameterless GET to the queryRcyAprsList.tk path under the shared base URL and turns
 * the JSON reply into a BasicNetResult with Gson. The "000000" code alone decides success, while a
 * parse exception or a network error gives a failure result built without a bean.
 */
package com.mivaro.mobile.supperguide.oldfornew.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.oldfornew.model.OldForNewBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches the trade-in device list. A parsed OldForNewBean is attached as result data, on a
 * failure too, so the screen can show the server's message.
 */
public class OldForNewTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the other overrides, this one has no patch hook.
     */
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31289, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path is appended with no separator, so the base URL has to end in a slash for the
        // address to be well formed.
        return new StringBuilder(SuningUrl.FOUR_PAGE_BASE_URL)
                .append("pos-dh/rcyAprsPage/queryRcyAprsList.tk")
                .toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31290, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Empty list: the request sends no parameters.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31291, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The base handling runs first and its return value is discarded; the result comes only
        // from the parsed body.
        super.onNetResponse(response);
        SuningNetResult result = null;
        try {
            Gson gson = new GsonBuilder().create();
            OldForNewBean oldForNewBean = gson.fromJson(response.toString(), OldForNewBean.class);
            // Example: a body with code "000000" gives BasicNetResult(true, bean), and any other
            // code gives BasicNetResult(false, bean).
            if (oldForNewBean != null && "000000".equals(oldForNewBean.getCode())) {
                result = new BasicNetResult(true, oldForNewBean);
            } else {
                result = new BasicNetResult(false, oldForNewBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31292, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The base handler sees the error, but the caller only gets a failure flag.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }
}

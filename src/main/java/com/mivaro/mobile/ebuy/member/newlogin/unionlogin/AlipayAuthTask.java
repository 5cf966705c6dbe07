/*
 * Fetches authorization info with a GET to the passport host's "ids/alipayAuth" path, sending no
 * body parameters, and turns the JSON reply into a BasicNetResult. A good reply yields a
 * successful result carrying an AlipayAuthInfo built from "data"; any other reply, and every
 * network error, yields a failed result. Each overridden method first offers the call to
 * PatchProxy and returns the proxy's result instead of running its own body when the proxy reports
 * it as supported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.unionlogin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取支付宝授权信息任务类
 */
public class AlipayAuthTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7158, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success needs status to be exactly "SUCCESS" (case-sensitive) and a non-null "data"
        // object, so {"status":"SUCCESS"} with no data falls through to the failed result.
        String status = json.optString("status");
        if ("SUCCESS".equals(status)) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                return new BasicNetResult(true, new AlipayAuthInfo(data));
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7157, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.PASSPORT_SUNING_COM + "ids/alipayAuth";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7159, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error is never inspected; every network failure maps to the same failed result as a
        // bad reply.
        return new BasicNetResult(false);
    }
}

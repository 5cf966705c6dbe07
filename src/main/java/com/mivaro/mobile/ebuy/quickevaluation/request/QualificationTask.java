/*
 * Sends a GET to checkDrawQualifications.do on the review host with type "2" and maps the reply to
 * a success flag. On success, the pending order count is the data.
 */
package com.mivaro.mobile.ebuy.quickevaluation.request;

import android.text.TextUtils;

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

//是否有资格
public class QualificationTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8391, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.REVIEW_SUNING_COM + "mobile/checkDrawQualifications.do";
    }

    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8392, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("type", "2"));
        return arrayList;
    }

    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8393, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // A missing or non-numeric count defaults to 0, which fails the check below.
        int pendingOrderCount = json.optInt("pendingOrderCount", 0);
        String jumpLinkUrl = json.optString("jumpLinkUrl");
        // Success needs all three: actionStatus exactly "20060005", a non-empty jumpLinkUrl and at
        // least one pending order. For example, count 3 with a matching status and a link gives
        // success with Integer 3, while count 0 or an empty link gives failure.
        if (!TextUtils.equals("20060005", json.optString("actionStatus")) || TextUtils.isEmpty(jumpLinkUrl) || pendingOrderCount < 1) {
            return new BasicNetResult(false);
        }
        return new BasicNetResult(true, (Object) Integer.valueOf(pendingOrderCount));
    }

    /**
     * Network errors map to failure without data, the same result as a reply that fails the check.
     */
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8394, new Class[]{SuningNetError.class}, SuningNetResult.class);
        return proxy.isSupported ? (SuningNetResult) proxy.result : new BasicNetResult(false);
    }
}

/*
 * Network task that issues a GET for the notice copywriting list under the study base URL, sending
 * the locally held version number, and maps the JSON reply to an MSTOUMResp wrapped in a
 * BasicNetResult. The URL, body and response methods first ask the Robust PatchProxy whether a hot
 * patch replaces them, and return the patched result when it does. A null parse, a parse exception
 * or a network error each yields an unsuccessful result with no payload.
 */
package com.mivaro.mobile.supperguide.oum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.MSTSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MSTGetOUMTask extends MSTSuningJsonTask {
    /**
     * Robust hook passed to each PatchProxy.proxy call below; when a patch answers, isSupported is
     * true and its result is returned in place of the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31339, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // No separator is inserted, so the result is BASE_URL_STUDY immediately followed by
        // notice/queryCopywritingList.tk; the base must already end with a slash.
        StringBuffer tempSB = new StringBuffer();
        tempSB.append(SuningUrl.BASE_URL_STUDY);
        tempSB.append("notice/queryCopywritingList.tk");
        return tempSB.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31340, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The list holds exactly one pair, versionNo, which is read from AuthorityManager each
        // time this method is called rather than cached in the task.
        List<NameValuePair> formparams = new ArrayList<>();
        formparams.add(new BasicNameValuePair("versionNo", AuthorityManager.getOUMVersionNo()));
        return formparams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 31341, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult netResult;
        // The superclass hook runs first and its return value is ignored, because the result is
        // built here instead.
        super.onNetResponse(json);
        try {
            // Gson maps the whole JSON object onto MSTOUMResp, giving the BaseRespBean fields plus
            // data. A null mapping counts as failure. An exception during mapping is printed and
            // also turned into failure, so parse errors do not propagate to the caller.
            MSTOUMResp oumResp = GsonHelper.toType(json, MSTOUMResp.class);
            if (oumResp != null) {
                netResult = new BasicNetResult(true, oumResp);
            } else {
                netResult = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31342, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The error goes to the superclass first; the caller then always receives a failed result
        // with no data.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }
}

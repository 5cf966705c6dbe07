/*
 * Network task that fetches hot words from URLUtil.PSC_HOT_KEY with no request parameters and
 * turns the JSON reply into a BasicNetResult. A reply is parsed with Gson into PSCHotWordModel and
 * reported as a success carrying the model only when its code is "1". A parse failure, a null
 * model, any other code or a network error each give a failed result with no data. The
 * MSTSuningJsonTask handlers run before this class builds its own result.
 */
package com.mivaro.mobile.supperguide.base.home.task;

import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.base.home.model.PSCHotWordModel;
import com.mivaro.mobile.supperguide.common.config.URLUtil;
import com.mivaro.mobile.supperguide.common.task.MSTSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetHotWordsTask1 extends MSTSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24888, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The URL is the constant unchanged; the buffer adds nothing to it.
        StringBuffer buffer = new StringBuffer(URLUtil.PSC_HOT_KEY);
        return buffer.toString();
    }

    @Override
    public int getMethod() {
        // The request method is fixed at code 0 for every call.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24889, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // A new empty list on each call, so the task supplies no name-value pairs.
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 24890, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        super.onNetResponse(json);
        SuningNetResult result = null;
        try {
            // The JSON object is turned back into text for Gson, and a reply whose shape cannot be
            // mapped throws into the catch below.
            PSCHotWordModel mo = new GsonBuilder().create().fromJson(json.toString(), PSCHotWordModel.class);
            // Example: code "1" gives a success result with mo as its data, while code "0" or a
            // null code gives a failure.
            if (mo != null && "1".equals(mo.getCode())) {
                result = new BasicNetResult(true, mo);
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
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 24891, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        // Whatever the error is, the caller gets the same failed result as for a rejected reply.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }
}

/*
 * Fetches the full city list from a fixed endpoint with a GET that has no parameters, and parses
 * the reply into a PoiCityResultModel. Unlike the lookup tasks in this package, a null reply
 * counts as failure here, and so does any network error. Each method checks for a Robust patch
 * first and returns the patched value when a patch handles the call.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityResultModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class PoiCityListTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8106, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // There are no query parameters, so the request is the same for every instance.
        return SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/o2o/queryAllCityInfo.html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Nothing is posted; the GET carries no body.
        return null;
    }

    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8107, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else if (json != null) {
            // The entire top-level JSON is handed to the model, not a resultData sub-object as in
            // the other tasks.
            return new BasicNetResult(true, new PoiCityResultModel(json));
        } else {
            return new BasicNetResult(false);
        }
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8108, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors give a failure result with no payload.
        return new BasicNetResult(false);
    }
}

/*
 * Builds a GET request that sends a customer number to the address-fusion endpoint and reports
 * whether the call succeeded. Each overridable method first asks the Robust PatchProxy whether an
 * installed patch replaces it. When isSupported is set it returns the patched result; otherwise it
 * runs its own body. The URL carries all the input, no body is sent, and the JSON reply is passed
 * back without parsing.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class CleanSnReceiverFusionPoiTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The customer number is concatenated into the query string as given; a null value becomes the
     * text "null" by Java string concatenation.
     */
    private String custNum;

    public CleanSnReceiverFusionPoiTask(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // This is the patch hook: when changeQuickRedirect holds a patch that claims this method,
        // the patch's string replaces the built URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8100, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/address/addressFusion.do?custNum=" + custNum;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // null means there are no form parameters, so the URL query holds all the input.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8101, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Any reply counts as success, and the whole JSONObject, possibly null, is handed to the
        // caller to read.
        return new BasicNetResult(true, json);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8102, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A failure carries no payload, so the error's status code is not passed on from here.
        return new BasicNetResult(false);
    }

}

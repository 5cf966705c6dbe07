/*
 * Looks up location info for a free-text address within a city and returns it as an
 * SNLocCityModel. Unlike the tasks that build query strings, this one keeps the address and city
 * out of the URL. getRequestBody supplies them as name-value pairs while getMethod still reports
 * GET, so how they are sent is up to the base task. A reply counts as success only when it
 * contains a resultData object. Each method checks for an installed Robust patch before running
 * its own body.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.SNLocCityModel;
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

public class QueryLocInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cityName;
    /**
     * The full address text as given; it is sent unmodified, with no empty or null check.
     */
    private String totalAddress;

    public QueryLocInfoTask(String address, String cityDesc) {
        this.totalAddress = address;
        this.cityName = cityDesc;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8112, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A fixed path with no query string; the inputs come from getRequestBody instead.
        return SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/o2o/queryLocInfoByAddress.html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8113, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Parameter order is address, then city, and values are passed as given, including null.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("address", this.totalAddress));
        nvps.add(new BasicNameValuePair("city", this.cityName));
        return nvps;
    }

    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8114, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (json != null) {
            JSONObject data = json.optJSONObject("resultData");
            // A missing resultData, or a null reply, falls through to a failure result with no
            // payload.
            if (data != null) {
                return new BasicNetResult(true, new SNLocCityModel(data));
            }
        }
        return new BasicNetResult(false);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8115, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }
}

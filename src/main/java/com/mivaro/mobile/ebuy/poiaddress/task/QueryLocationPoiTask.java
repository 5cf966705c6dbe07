/*
 * Finds a POI near a coordinate in a given city and returns it as a single SnPoi. getRequestBody
 * sends the city code and coordinates with fixed limits: a maxDistance of 3000 and at most one
 * result. onNetResponse reads only the first element of resultData. Missing, empty or non-object
 * data all report failure, as do network errors. Each method defers to an installed Robust patch
 * first.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryLocationPoiTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Coordinates are kept as strings and sent exactly as the caller formatted them.
     */
    private String lat;
    private String lng;
    private String mCityCode;

    /**
     * The argument order is city code, longitude, latitude, which differs from the field
     * declaration order. Swapping lng and lat would quietly query a different point.
     */
    public QueryLocationPoiTask(String cityCode, String lng, String lat) {
        this.mCityCode = cityCode;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8116, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/o2o/queryPoiListNearBy.html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8117, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("cityCode", this.mCityCode));
        nvps.add(new BasicNameValuePair("lng", this.lng));
        nvps.add(new BasicNameValuePair("lat", this.lat));
        // The fixed maxDistance and limit values apply to every request, so at most one candidate
        // is asked for.
        nvps.add(new BasicNameValuePair("maxDistance", "3000"));
        nvps.add(new BasicNameValuePair("limit", "1"));
        return nvps;
    }

    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8118, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (json != null) {
            JSONArray resultArray = json.optJSONArray("resultData");
            if (resultArray != null && resultArray.length() > 0) {
                SnPoi locPoi = null;
                // Only index 0 is read, and any further entries are ignored.
                JSONObject object = resultArray.optJSONObject(0);
                if (object != null) {
                    locPoi = new SnPoi(object);
                }
                // locPoi stays null when the first element is not a JSON object, which leads to
                // the failure result below.
                if (locPoi != null) {
                    return new BasicNetResult(true, locPoi);
                }
            }
        }
        return new BasicNetResult(false);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8119, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors give failure without a payload.
        return new BasicNetResult(false);
    }
}

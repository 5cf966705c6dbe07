/*
 * Fetches nearby points of interest for a city and coordinate pair with a GET request and turns
 * the response into a list of SnPoi objects. The constructor stores the three query values, and
 * getRequestBody sends them with a fixed distance cap and result limit. onNetResponse wraps the
 * parsed list in a successful result, while a network error gives a failed result with no data.
 */
package com.mivaro.mobile.ebuy.snaddress.task;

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

/**
 * 查询附近地址Task
 *
 */
public class QueryNearByPoiTask extends SuningJsonTask {
    /**
     * Sent unchanged as the cityCode, lng and lat parameters; nothing here checks them for null or
     * format.
     */
    private String mCityCode;
    private String lng;
    private String lat;

    public QueryNearByPoiTask(String cityCode, String lng, String lat){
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
        return SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/o2o/queryPoiListNearBy.html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("cityCode", mCityCode));
        nvps.add(new BasicNameValuePair("lng", lng));
        nvps.add(new BasicNameValuePair("lat", lat));
        // Both the distance cap and the limit are fixed strings, so callers cannot change them per
        // request.
        nvps.add(new BasicNameValuePair("maxDistance", "3000"));
        nvps.add(new BasicNameValuePair("limit", "5"));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        List<SnPoi> poiList = new ArrayList<>();
        // A null body, or a missing, empty or non-array resultData, still returns success with an
        // empty list, so callers must read an empty list as no nearby places rather than as
        // failure.
        if (object != null) {
            JSONArray dataJsonArray = object.optJSONArray("resultData");
            if (dataJsonArray != null && dataJsonArray.length() > 0) {
                int length = dataJsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject cityObj = dataJsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array.
                    if (cityObj != null) {
                        poiList.add(new SnPoi(cityObj));
                    }
                }
            }
        }
        return new BasicNetResult(true, poiList);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

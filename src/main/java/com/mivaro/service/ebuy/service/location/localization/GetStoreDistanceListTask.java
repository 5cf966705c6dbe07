/*
 * Network task that fetches the stores of one city and turns the JSON reply into a
 * StoreAndDistance list, using the position given at construction. The city id goes into the URL
 * path and the request has no body. The result counts as successful only when the reply's data
 * field parses to a non-empty list.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStoreDistanceListTask extends SuningJsonTask {
    
    private double mLatitude;
    
    private double mLongitude;
    
    private String mCityId;

    public GetStoreDistanceListTask(String cityId, double latitude, double longitude) {
        super();
        mCityId = cityId;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    public int getMethod() {
        // GET request
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        // For a city id X, the URL is SuningUrl.MOIS_SUNING_COM followed by
        // storeInfo/queryGDCityStoreLaLo/X_.html; a null id is appended as the text null.
        final StringBuffer buffer = new StringBuffer(SuningUrl.MOIS_SUNING_COM
                + "storeInfo/queryGDCityStoreLaLo/");
        buffer.append(mCityId);
        buffer.append("_.html");
        return buffer.toString();
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give an unsuccessful result with no data, the same as an empty reply.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // The latitude and longitude are passed to the parser; they are not sent in the request.
        if (jsonObject != null && jsonObject.has("data")) {
            ArrayList<StoreAndDistance> storeDistanceList = 
                StoreAndDistance.parseStoreDistanceList(jsonObject, "data", mLatitude, mLongitude);
            if (storeDistanceList != null && !storeDistanceList.isEmpty()) {
                return new BasicNetResult(true, storeDistanceList);
            }
        }

        return new BasicNetResult(false);
    }
}

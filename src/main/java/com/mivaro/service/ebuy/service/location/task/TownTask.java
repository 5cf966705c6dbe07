/*
 * Requests the towns of one district and parses the "data" array of the reply into Town objects,
 * returning them without storing them. The district is given either as a plain les code string or
 * as a District object, and getUrl chooses the endpoint from whichever is set. The version from
 * setVersion ends the file name.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城镇列表请求任务.
 * 
 */
public class TownTask extends SuningJsonTask {

    /**
     * Set only by the District constructor; it is passed to every parsed Town and is null when the
     * task was built from a code string.
     */
    private District district;

    /**
     * Set only by the String constructor; when non-empty it takes precedence over the District in
     * getUrl.
     */
    private String mDistrictCode;

    private String mVersion;

    public TownTask(District district) {
        this.district = district;
    }

    public TownTask(String districtCode) {
        this.mDistrictCode = districtCode;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer buffer = new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM);
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            buffer.append("ip-web/app/py/");
        } else {
            buffer.append("app/py/");
        }
        // The precedence is the explicit code, then the District's les code, then its b2c code.
        // With code "X1" and version "2" the URL ends in "getStreetByDistLesId_X1_2.htm". If
        // neither field is set, no endpoint name is added and the path ends in "_2.htm".
        if(!TextUtils.isEmpty(mDistrictCode)) { // request by district code
            buffer.append("getStreetByDistLesId_").append(mDistrictCode);
        } else if(district != null) {
            if(!TextUtils.isEmpty(district.getLesCode())) { // les request by district code
                buffer.append("getStreetByDistLesId_").append(district.getLesCode());
            } else { // b2c request by district b2c code
                buffer.append("getAllStreetDataByCode_").append(district.getB2cCode());
            }
        }
        buffer.append("_").append(TextUtils.isEmpty(mVersion) ? "" : mVersion).append(".htm");
        return buffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No request body, unlike ProvinceTask, which returns an empty list.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response != null) {
            JSONArray jsonArray = response.optJSONArray("data");
            if (jsonArray != null) {
                List<Town> list = new ArrayList<Town>();
                // All towns of one reply share this timestamp as their version.
                final long version = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Town town = new Town(district, jsonArray.optJSONObject(i), version);
                    list.add(town);
                }
                return new BasicNetResult(true, list);
            }
        }
        // A null response or a missing "data" array gives a failed result with no data.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}

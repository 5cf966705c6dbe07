/*
 * Requests the cities covered by pickup points with a plain GET and parses resultData.cityList
 * into PickupCity objects. Every outcome goes to PickUpSNPMUtil.setBusyStatisticFail with its own
 * code and detail pair from the resources: code1 for a non-empty parsed list, code2 for a missing,
 * empty or unparseable response, and code3 for a network error. This lets the three cases be told
 * apart in the statistics. A body code of "9999" is passed back inside the failed result.
 */
package com.mivaro.mobile.ebuy.pickuppoint.task;

import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickUpPointListActivity;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCoverCitiesTask extends SuningJsonTask {
    private String appCode = "basic";

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/pickup/coverCityList.html";
        // Each statistics call below calls getUrl again, so this log line also runs once per
        // report.
        SuningLog.e("----QueryGroupCitiesTask------>>" + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // opt accessors return null for a missing or wrongly typed key, so a malformed body takes
        // the failure path instead of throwing.
        if (json != null && json.optJSONObject("resultData") != null) {
            JSONArray cityListArr = json.optJSONObject("resultData").optJSONArray("cityList");
            if (cityListArr != null && cityListArr.length() > 0) {
                ArrayList<PickupCity> list = new ArrayList<PickupCity>();
                JSONObject cityObj;
                for (int i = 0; i < cityListArr.length(); i++) {
                    // Entries that are not JSON objects are skipped, so a non-empty cityList can
                    // still produce an empty list and end up on the failure path.
                    cityObj = cityListArr.optJSONObject(i);
                    if (cityObj != null) {
                        list.add(new PickupCity(cityObj));
                    }
                }
                if(list.size() > 0){
                    // The success report formats the raw cityList JSON into the detail1 string.
                    PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code1), PickUpUtils.getString(R.string.pickup_point_uom_detail1,cityListArr.toString()), this);
                    return new BasicNetResult(true, list);
                }
            }
        }
        // Reached when json is null, resultData or cityList is missing or empty, or no entry was
        // an object.
        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code2), PickUpUtils.getString(R.string.pickup_point_uom_detail2), this);
        // Only a "9999" code is returned as the failed result's data so callers can react to it.
        // Every other failure, including a null body, returns a failed result with no payload.
        if (json != null && "9999".equals(json.optString("code"))) {
            String code = json.optString("code");
            return new BasicNetResult(false, code);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error reports code3 and detail3 and returns a failed result with no payload.
        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code3), PickUpUtils.getString(R.string.pickup_point_uom_detail3), this);
        return new BasicNetResult(false);
    }
}

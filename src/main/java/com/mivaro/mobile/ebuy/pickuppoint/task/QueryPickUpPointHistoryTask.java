/*
 * Queries the pickup point history for a city and location with a GET whose parameters are all
 * built into the query string. The constructor normalizes the inputs before getUrl uses them. A
 * body code of "1" is the only success and yields a list of PickupModel that may be empty; any
 * other code yields a failed result. Statistics use code13 for every code-"1" response and code14
 * for network errors; other failures report nothing. The request times out after 3 seconds.
 */
package com.mivaro.mobile.ebuy.pickuppoint.task;

import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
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

public class QueryPickUpPointHistoryTask extends SuningJsonTask {
    private String appCode = "basic";
    private String cityCode = "";
    private String locLng = "";
    private String locLat = "";

    public QueryPickUpPointHistoryTask(String cityCode, String locLng, String locLat) {
        // A null city code becomes empty, so the URL carries "cityCode=" rather than
        // "cityCode=null". The coordinates get no null check, and string concatenation in getUrl
        // renders a null as "null".
        this.cityCode = cityCode == null ? "" : cityCode;
        this.locLng = locLng;
        this.locLat = locLat;
        // Zero written as "0", "0.0" or "0.00" is cleared to empty, so no coordinate is sent in
        // its place; other spellings such as "0.000" pass through unchanged.
        if ("0".equals(locLng) || "0.0".equals(locLng) || "0.00".equals(locLng)) {
            this.locLng = "";
        }
        if ("0".equals(locLat) || "0.0".equals(locLat) || "0.00".equals(locLat)) {
            this.locLat = "";
        }
    }

    @Override
    public int getTimeoutMs() {
        // The timeout is 3000 ms.
        return 3000;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // Values are joined without URL encoding, so they must already be safe to place in a query
        // string.
        String url = SuningUrl.ANYTIME_SUNING_COM + "atms-web/pickUpPoint/private/queryPickUpPointHistory.do" +
                "?appCode=" + appCode + "&cityCode=" + cityCode + "&locLng=" + locLng + "&locLat=" + locLat;
        SuningLog.e("----QueryPickUpPointHistoryTask------>>" + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Only code "1" is success, and the list is returned even when it is empty.
        if (json != null && "1".equals(json.optString("code"))) {
            ArrayList<PickupModel> list = new ArrayList<PickupModel>();
            JSONArray cityListArr;
            // cityListArr is assigned inside the condition, so it is only read when "data" exists
            // and holds a custChoosePickUpHisList array.
            if(json.optJSONObject("data") != null && (cityListArr = json.optJSONObject("data").optJSONArray("custChoosePickUpHisList")) != null){
                if (cityListArr != null && cityListArr.length() > 0) {
                    JSONObject cityObj;
                    for (int i = 0; i < cityListArr.length(); i++) {
                        // Entries that are not objects are skipped.
                        cityObj = cityListArr.optJSONObject(i);
                        if (cityObj != null) {
                            list.add(new PickupModel(cityObj));
                        }
                    }
                }
                // Both branches report code13. This one puts the array's JSON in the detail, and
                // the else branch uses "[]" when data or the list is missing.
                PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code13), PickUpUtils.getString(R.string.pickup_point_uom_detail13,cityListArr != null ? cityListArr.toString() : "[]"), this);
            }else {
                PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code13), PickUpUtils.getString(R.string.pickup_point_uom_detail13,"[]"), this);
            }
            return new BasicNetResult(true, list);
        }
        // A null body or any code other than "1" fails without a statistics report.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error reports code14 and detail14.
        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code14), PickUpUtils.getString(R.string.pickup_point_uom_detail14), this);
        return new BasicNetResult(false);
    }
}

/*
 * Looks up pickup points for a city or a coordinate with a GET request whose parameters are all in
 * the query string. There are two constructors. One takes a page index and sets start from it. The
 * other carries an address fusion flag and keeps the defaults, start "0" and limit "20".
 * onNetResponse parses data.pickUpPointList into PickupModel objects and succeeds only when at
 * least one entry parses. typeFrom chooses the statistics codes. GPS, ADDRESS and POI report codes
 * 15 to 17 on success and 18 to 20 on failure, and any other value, null included, reports nothing
 * for a response. Network errors always report code21.
 */
package com.mivaro.mobile.ebuy.pickuppoint.task;

import android.text.TextUtils;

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

public class QueryPickUpPointsNearbyTask extends SuningJsonTask {
    private String appCode = "basic";
    private String cityCode = "";
    private String addressFusionFlag = "";
    private String lat = "";
    private String lng = "";
    private String start = "0";
    private String limit = "20";
    private String typeFrom = null;

    public QueryPickUpPointsNearbyTask(String cityCode, String lng, String lat, int from,String typeFrom) {
        // The page size is fixed at 20, so start is the page index times 20; for example, from = 2
        // gives start "40" and limit "20".
        this.start = String.valueOf(from * 20);
        // A null or empty argument keeps the empty-string default, so the URL carries a blank
        // value. addressFusionFlag stays empty on this path.
        if (!TextUtils.isEmpty(cityCode)) {
            this.cityCode = cityCode;
        }
        if (!TextUtils.isEmpty(lng)) {
            this.lng = lng;
        }
        if (!TextUtils.isEmpty(lat)) {
            this.lat = lat;
        }
        this.limit = String.valueOf(20);
        this.typeFrom =  typeFrom;
    }

    /**
     * Arguments are stored as given with no empty or null check, and string concatenation renders
     * a null as "null" in the URL. start and limit keep their defaults, so this always asks for
     * the first 20 points.
     */
    public QueryPickUpPointsNearbyTask(String cityCode, String addressFusionFlag, String lng, String lat,String typeFrom) {
        this.cityCode = cityCode;
        this.addressFusionFlag = addressFusionFlag;
        this.lat = lat;
        this.lng = lng;
        this.typeFrom = typeFrom;
    }

    @Override
    public int getTimeoutMs() {
        // The timeout is 10000 ms.
        return 10000;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // callback is always sent empty, and values are joined without URL encoding.
        String url = SuningUrl.ANYTIME_SUNING_COM + "atms-web/pickUpPoint/queryPickUpPoints.do" +
                "?appCode=" + appCode + "&cityCode=" + cityCode + "&lng=" + lng + "&lat=" + lat + "&addressFusionFlag="+addressFusionFlag + "&start=" + start + "&limit=" + limit + "&callback=";
        SuningLog.e("----QueryPickUpPointsTask------>>" + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // opt accessors return null for a missing key, so a malformed body takes the failure path
        // instead of throwing.
        if (json != null && json.optJSONObject("data") != null) {
            JSONArray cityListArr = json.optJSONObject("data").optJSONArray("pickUpPointList");
            if (cityListArr != null && cityListArr.length() > 0) {
                ArrayList<PickupModel> list = new ArrayList<PickupModel>();
                JSONObject cityObj;
                for (int i = 0; i < cityListArr.length(); i++) {
                    // Entries that are not JSON objects are skipped.
                    cityObj = cityListArr.optJSONObject(i);
                    if (cityObj != null) {
                        list.add(new PickupModel(cityObj));
                    }
                }
                // A non-empty array with no object entries gives an empty list and falls through
                // to the failure reporting below.
                if(list.size() > 0){
                    // Each success report puts the raw array JSON into its detail string. An
                    // unrecognized typeFrom still returns success, just without a report.
                    if("GPS".equals(typeFrom)){
                        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code15), PickUpUtils.getString(R.string.pickup_point_uom_detail15, cityListArr != null ? cityListArr.toString():"[]"), this);
                    }else if ("ADDRESS".equals(typeFrom)){
                        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code16), PickUpUtils.getString(R.string.pickup_point_uom_detail16, cityListArr != null ? cityListArr.toString():"[]"), this);
                    }else if("POI".equals(typeFrom)){
                        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code17), PickUpUtils.getString(R.string.pickup_point_uom_detail17, cityListArr != null ? cityListArr.toString():"[]"), this);
                    }
                    return new BasicNetResult(true, list);
                }
            }
        }
        // Reached for a null body, missing data, an empty or missing list, or no object entries.
        // The failure code depends on typeFrom.
        if("GPS".equals(typeFrom)){
            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code18), PickUpUtils.getString(R.string.pickup_point_uom_detail18), this);
        }else if ("ADDRESS".equals(typeFrom)){
            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code19), PickUpUtils.getString(R.string.pickup_point_uom_detail19), this);
        }else if("POI".equals(typeFrom)){
            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code20), PickUpUtils.getString(R.string.pickup_point_uom_detail20), this);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors report code21 whatever typeFrom is.
        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, getUrl(), PickUpUtils.getString(R.string.pickup_point_uom_code21), PickUpUtils.getString(R.string.pickup_point_uom_detail21), this);
        return new BasicNetResult(false);
    }

}

/*
 * Requests points of interest near a longitude/latitude pair from the nearby-POI endpoint with a
 * GET, sending the coordinates, platform and app version as parameters. The response's resultData
 * carries one province, city and district for the whole list. These names go through
 * SysUtil.optimizeParams, and the province is checked against a comma-separated blocklist. Each
 * object in poiList becomes an OutPoiBean stamped with the three names. Missing data, a blocked
 * province, an absent or zero-length poiList, or a network error all yield an unsuccessful result
 * with no data.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.util.SysUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryNearByPoiTask extends SuningJsonTask {

    /**
     * Fallback blocklist read from a string resource in the constructor; isSupportCity uses it
     * only when no value is stored under the preference key.
     */
    private String DEFAULT_UNSUPPORTED_CITYLIST;

    public QueryNearByPoiTask(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
        // The resource is read eagerly here, so Module.getApplication() must already be available
        // when the task is built.
        DEFAULT_UNSUPPORTED_CITYLIST = Module.getApplication().getString(R.string.poiaddress_map_default_unsupported_citylist);
    }

    private String lng;
    private String lat;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.NS_SUNING_COM + "nsamapfs-web/poi/nearbypoi.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        // Coordinates are sent exactly as passed in, with no trimming of decimal places.
        nvps.add(new BasicNameValuePair("locLng", lng));
        nvps.add(new BasicNameValuePair("locLat", lat));
        nvps.add(new BasicNameValuePair("source", "android"));
        String version = ApkUtil.getVersionName(Module.getApplication());
        nvps.add(new BasicNameValuePair("version", version));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        // Every path that finds no usable data falls through to the failure result at the end.
        if (null != object) {
            JSONObject dataJsonObj = object.optJSONObject("resultData");
            if (dataJsonObj != null) {
                String provName = dataJsonObj.optString("provName");
                String cityName = dataJsonObj.optString("cityName");
                String districtName = dataJsonObj.optString("districtName");
                provName = SysUtil.optimizeParams(provName);
                cityName = SysUtil.optimizeParams(cityName);
                districtName = SysUtil.optimizeParams(districtName);

                // 判断城市是否受支持
                if (!isSupportCity(provName)) {
                    // Every POI in this response shares one province, so a blocked province
                    // discards the whole response.
                    return new BasicNetResult(false);
                }

                JSONArray poiListJsonArray = dataJsonObj.optJSONArray("poiList");
                // An absent or zero-length poiList skips to the failure result.
                if (poiListJsonArray != null && poiListJsonArray.length() > 0) {
                    List<OutPoiBean> snPoiList = new ArrayList<>();
                    int lenght = poiListJsonArray.length();
                    for (int i = 0; i < lenght; i++) {
                        final JSONObject poiObj = poiListJsonArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so the returned list can
                        // be shorter than poiList and can even be empty while still marked
                        // successful.
                        if (poiObj != null) {
                            final OutPoiBean poiBean = new OutPoiBean(poiObj);
                            // The same three names from resultData are set on every bean.
                            poiBean.setProvName(provName);
                            poiBean.setCityName(cityName);
                            poiBean.setDistrictName(districtName);
                            snPoiList.add(poiBean);
                        }
                    }
                    return new BasicNetResult(true, snPoiList);
                }
            }
        }
        return new BasicNetResult(false);
    }

    /**
     * 判断城市是否是受支持的城市
     *
     * @param cityName
     * @return true 表示受支持，false表示不支持
     */
    private boolean isSupportCity(String cityName) {
        //获取不支持的城市列表
        String unSupportedCityList = SuningSP.getInstance().getPreferencesVal("key_sp_address_poi_unsupported_citylist",
                DEFAULT_UNSUPPORTED_CITYLIST);
        // A value stored under the preference key takes precedence over
        // DEFAULT_UNSUPPORTED_CITYLIST; an empty list lets every province through.
        if (!TextUtils.isEmpty(unSupportedCityList)) {
            String[] unSupportedCity = unSupportedCityList.split(",");
            // An empty name is treated as supported.
            if (unSupportedCity != null && unSupportedCity.length > 0 && !TextUtils.isEmpty(cityName)) {
                for (String provCityName : unSupportedCity) {
                    // Matching is exact and case-sensitive on whole comma-separated items, so a
                    // list "A, B" blocks "A" but not "B". The argument here is the province name
                    // passed by onNetResponse.
                    if (cityName.equals(provCityName)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error gives the same unsuccessful result as unusable data, with no error
        // details attached.
        return new BasicNetResult(false);
    }

}

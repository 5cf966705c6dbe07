/*
 * Holds one located address, from province down to street, with its codes, coordinates, locate
 * time and POI name, and converts it to and from a JSON string whose keys are the field names.
 * toJSONString writes empty or null strings as "", and getEbuyLocation reads them back with
 * optString, so a null field comes back as "" after a round trip. getEbuyLocation is the only way
 * to build an instance from JSON; it returns null for empty input, unparseable text or an empty
 * object.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

/**
 * 
 * Localization
 * 
 */
public class EBuyLocation {
    /**
     * Each public field maps to a JSON key of the same name, both in toJSONString and in the JSON
     * constructor.
     */
    public String cityId;

    public String cityCodePd;

    public String province;

    public String provincePDCode;

    public String cityName;

    public String snCityName;

    public String district;

    public String districtPdCode;

    public String districtLesCode;

    public String street;

    public String streetCode;

    /**
     * The coordinates default to 0 on an instance made with the no-argument constructor.
     */
    public double latitude;

    public double longitude;

    // locate time.
    public long locateTimeMillion;

    /**
     * poi信息
     */
    public String poiName;

    /**
     * Leaves every string null and every number zero; callers fill the public fields directly.
     */
    public EBuyLocation() {

    }

    /**
     * Private, so instances built from JSON come through getEbuyLocation, which rejects null and
     * empty objects first. Missing keys give "" for strings, NaN for the two doubles and 0 for the
     * time.
     */
    private EBuyLocation(JSONObject jsonObject) {
        cityId = jsonObject.optString("cityId");
        cityCodePd = jsonObject.optString("cityCodePd");
        province = jsonObject.optString("province");
        provincePDCode = jsonObject.optString("provincePDCode");
        cityName = jsonObject.optString("cityName");
        snCityName = jsonObject.optString("snCityName");
        district = jsonObject.optString("district");
        districtPdCode = jsonObject.optString("districtPdCode");
        districtLesCode = jsonObject.optString("districtLesCode");
        street = jsonObject.optString("street");
        streetCode = jsonObject.optString("streetCode");
        latitude = jsonObject.optDouble("latitude");
        longitude = jsonObject.optDouble("longitude");
        locateTimeMillion = jsonObject.optLong("locateTimeMillion");
        poiName = jsonObject.optString("poiName");
    }

    /**
     * 将Location对象转换为JSON字符串
     * 
     * @return string
     */
    public String toJSONString() {
        // Built field by field. If any putOpt throws, the exception is logged and the keys not yet
        // added are missing from the returned string, which is still valid JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            // cityId
            jsonObject.putOpt("cityId", TextUtils.isEmpty(cityId) ? "" : cityId);
            // cityCodePd
            jsonObject.putOpt("cityCodePd", TextUtils.isEmpty(cityCodePd) ? "" : cityCodePd);
            // province
            jsonObject.putOpt("province", TextUtils.isEmpty(province) ? "" : province);
            // provincePDCode
            jsonObject.putOpt("provincePDCode", TextUtils.isEmpty(provincePDCode) ? ""
                    : provincePDCode);
            // cityName
            jsonObject.putOpt("cityName", TextUtils.isEmpty(cityName) ? "" : cityName);
            // snCityName
            jsonObject.putOpt("snCityName", TextUtils.isEmpty(snCityName) ? "" : snCityName);
            // district
            jsonObject.putOpt("district", TextUtils.isEmpty(district) ? "" : district);
            // districtPdCode
            jsonObject.putOpt("districtPdCode", TextUtils.isEmpty(districtPdCode) ? ""
                    : districtPdCode);
            // districtLesCode
            jsonObject.putOpt("districtLesCode", TextUtils.isEmpty(districtLesCode) ? ""
                    : districtLesCode);
            // street
            jsonObject.putOpt("street", TextUtils.isEmpty(street) ? "" : street);
            // streetCode
            jsonObject.putOpt("streetCode", TextUtils.isEmpty(streetCode) ? "" : streetCode);
            // latitude
            // longitude
            jsonObject.putOpt("latitude", latitude);
            jsonObject.putOpt("longitude", longitude);
            // locateTime
            jsonObject.putOpt("locateTimeMillion", locateTimeMillion);

            // poiName
            jsonObject.putOpt("poiName", poiName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Returns null for a null or empty string and for text that is not a JSON object, logging the
     * parse error in the latter case.
     */
    public static EBuyLocation getEbuyLocation(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return getEbuyLocation(jsonObject);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return null;
    }

    private static EBuyLocation getEbuyLocation(JSONObject jsonObject) {
        // An empty object such as {} gives null rather than a location with blank fields.
        if (jsonObject == null || jsonObject.length() == 0) {
            return null;
        }
        return new EBuyLocation(jsonObject);
    }

    /**
     * Builds one field per line; null strings print as the word null.
     */
    public String toString() {
        StringBuffer location = new StringBuffer();
        location.append(" \n province=" + province);
        location.append("\n provincePDCode=" + provincePDCode);
        location.append("\n cityName=" + cityName);
        location.append("\n snCityName=" + snCityName);
        location.append("\n cityId=" + cityId);
        location.append("\n cityCodePd=" + cityCodePd);
        location.append("\n district=" + district);
        location.append("\n districtLesCode=" + districtLesCode);
        location.append("\n districtPdCode=" + districtPdCode);
        location.append("\n street=" + street);
        location.append("\n streetCode=" + streetCode);
        location.append("\n latitude=" + latitude);
        location.append("\n longitude=" + longitude);
        location.append("\n provincePDCode=" + provincePDCode);
        location.append("\n locateTimeMillion=" + locateTimeMillion);
        location.append("\n poiName=" + poiName);
        return location.toString();
    }
}

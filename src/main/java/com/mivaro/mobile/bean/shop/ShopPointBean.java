/*
 * Parses a response holding a single store record into a bean and writes it back out as an Android
 * Bundle or a JSON string. Both forms nest the record under "resultData" with the same twelve
 * field names. The constructor reads only the top-level code, message and v fields plus the nested
 * record. saveCurrentTimeMillis is never read from JSON and stays 0 until a caller assigns the
 * public field, though both output methods write it.
 */
package com.mivaro.mobile.bean.shop;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

public class ShopPointBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long saveCurrentTimeMillis;
    private String resultCode;
    private String resultMsg;
    private String v;
    private ResultDataBean resultData;

    public ShopPointBean(JSONObject mData) {
        super();
        if (mData == null) {
            mData = new JSONObject();
        }
        this.resultCode = mData.optString("resultCode");
        this.resultMsg = mData.optString("resultMsg");

        this.v = mData.optString("v");

        // Any object under "resultData", even an empty one, produces a ResultDataBean. There is no
        // fallback key, so a payload under "data" leaves resultData null.
        JSONObject data = mData.optJSONObject("resultData");
        if (data != null) {
            this.resultData = new ResultDataBean(data);
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Null when the response had no "resultData" object.
     */
    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Mirrors toJsonString into a Bundle. The nested "resultData" bundle is added in every case
     * and is empty when resultData is null, so getBundle("resultData") on the result does not
     * return null.
     */
    public Bundle toBundle() {
        // A supported patch redirect supplies the Bundle in place of this method's body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 374, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("saveCurrentTimeMillis", this.saveCurrentTimeMillis);
        bundle.putString("resultCode", this.resultCode);
        bundle.putString("resultMsg", this.resultMsg);
        bundle.putString("v", this.v);

        Bundle value = new Bundle();
        if (resultData != null) {
            value.putString("poiId", resultData.poiId);
            value.putString("storeCode", resultData.storeCode);
            value.putString("storeName", resultData.storeName);
            value.putString("storeChar", resultData.storeChar);
            value.putString("supplierCode", resultData.supplierCode);
            value.putString("status", resultData.status);
            value.putString("distance", resultData.distance);
            value.putString("convertDistance", resultData.convertDistance);
            value.putString("agingLabel", resultData.agingLabel);
            value.putString("cityCode", resultData.cityCode);
            value.putString("townCode", resultData.townCode);
            value.putString("storeCharTips", resultData.storeCharTips);
        }
        bundle.putBundle("resultData", value);
        return bundle;
    }

    /**
     * Produces the same shape as toBundle. Parsing the string back restores the codes, message, v
     * and all twelve record fields, but not saveCurrentTimeMillis. With resultData null it writes
     * "resultData":{}, which the constructor turns into a ResultDataBean whose fields are all "".
     */
    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 375, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("saveCurrentTimeMillis", this.saveCurrentTimeMillis);
            json.put("resultCode", this.resultCode);
            json.put("resultMsg", this.resultMsg);

            json.put("v", this.v);

            JSONObject jresultData = new JSONObject();
            if (resultData != null) {
                jresultData.put("poiId", resultData.poiId);
                jresultData.put("storeCode", resultData.storeCode);
                jresultData.put("storeName", resultData.storeName);
                jresultData.put("storeChar", resultData.storeChar);
                jresultData.put("supplierCode", resultData.supplierCode);

                jresultData.put("status", resultData.status);
                jresultData.put("distance", resultData.distance);
                jresultData.put("convertDistance", resultData.convertDistance);
                jresultData.put("agingLabel", resultData.agingLabel);
                jresultData.put("cityCode", resultData.cityCode);
                jresultData.put("townCode", resultData.townCode);
                jresultData.put("storeCharTips", resultData.storeCharTips);
            }

            json.put("resultData", jresultData);
            return json.toString();
        } catch (Exception e) {
            // On a JSON error nothing partial is returned; the error is logged and control falls
            // through to the empty-string return.
            SuningLog.e("ShopPointBean toJSONString", e);
        }
        return "";
    }

    /**
     * Flat store record; each field is copied with optString, so missing keys become "" and
     * numbers become their string form.
     */
    public static class ResultDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String poiId;
        private String storeCode;
        private String storeName;
        private String storeChar;
        private String supplierCode;
        private String status;
        private String distance;
        private String convertDistance;
        private String agingLabel;
        private String cityCode;
        private String townCode;
        private String storeCharTips;

        /**
         * Has no null guard: the argument must be non-null, which the ShopPointBean constructor
         * ensures by checking optJSONObject's result before calling.
         */
        public ResultDataBean(JSONObject mResultData) {
            this.poiId = mResultData.optString("poiId");

            this.storeCode = mResultData.optString("storeCode");
            this.storeName = mResultData.optString("storeName");

            this.storeChar = mResultData.optString("storeChar");
            this.supplierCode = mResultData.optString("supplierCode");

            this.status = mResultData.optString("status");
            this.distance = mResultData.optString("distance");
            this.convertDistance = mResultData.optString("convertDistance");
            this.agingLabel = mResultData.optString("agingLabel");
            this.cityCode = mResultData.optString("cityCode");
            this.townCode = mResultData.optString("townCode");
            this.storeCharTips = mResultData.optString("storeCharTips");

        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreChar() {
            return storeChar;
        }

        public void setStoreChar(String storeChar) {
            this.storeChar = storeChar;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getConvertDistance() {
            return convertDistance;
        }

        public void setConvertDistance(String convertDistance) {
            this.convertDistance = convertDistance;
        }

        public String getAgingLabel() {
            return agingLabel;
        }

        public void setAgingLabel(String agingLabel) {
            this.agingLabel = agingLabel;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getTownCode() {
            return townCode;
        }

        public void setTownCode(String townCode) {
            this.townCode = townCode;
        }

        public String getStoreCharTips() {
            return storeCharTips;
        }

        public void setStoreCharTips(String storeCharTips) {
            this.storeCharTips = storeCharTips;
        }
    }

}

/*
 * Parses a JSON response describing a location and a list of stores into nested beans, and writes
 * them back out as JSON. The constructor reads the top-level code, message and v fields and picks
 * the nested payload from "resultData" or "data". It hands that payload to ResultDataBean, which
 * builds a PoiBean and one StoreListBean per object in "storeList". ResultDataBean and each
 * StoreListBean keep the raw JSONObject they were built from, and toJsonObject re-emits those raw
 * objects instead of the parsed fields whenever they hold data. setShopListType and toJsonObject
 * both write shopListType into that shared raw payload so it matches the top-level value.
 */
package com.mivaro.mobile.bean.shop;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * After construction no string field here is null: optString yields "" for missing keys, and a
 * null argument is replaced by an empty object. Getters return "" rather than null unless a setter
 * stores null; only resultData can be null.
 */
public class ShopOneHourBean {
    /**
     * Patch redirect read by PatchProxy.proxy in the proxied methods below; when the returned
     * result reports isSupported, the method returns that result, or returns at once for void
     * methods, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read and written back under the same key, so a value a caller assigns survives a
     * toJsonObject and constructor round trip; it is 0 when the key is absent or not convertible
     * to a number.
     */
    public long saveCurrentTimeMillis;
    private ResultDataBean resultData;
    /**
     * Top-level copy of the list type; ResultDataBean holds its own, and setShopListType and
     * toJsonObject push this value into the nested JSON.
     */
    private String shopListType;
    private String resultCode;
    private String resultMsg;
    private String v;

    public ShopOneHourBean(JSONObject mData) {
        super();
        // A null argument gives empty strings, a time of 0 and no resultData.
        if (mData == null) {
            mData = new JSONObject();
        }
        this.saveCurrentTimeMillis = mData.optLong("saveCurrentTimeMillis");
        this.shopListType = mData.optString("shopListType");

        this.resultCode = mData.optString("resultCode");
        this.resultMsg = mData.optString("resultMsg");
        this.v = mData.optString("v");

        // Falls back to "data" when "resultData" is missing or empty
        JSONObject data = mData.optJSONObject("resultData");
        // The length check treats an empty "resultData" object as absent. The "data" branch has no
        // such check, so an empty "data" object still yields a ResultDataBean with empty fields
        // and no stores. If neither key holds an object, resultData stays null.
        if (data != null && data.length() > 0) {
            this.resultData = new ResultDataBean(data);
        } else {
            data = mData.optJSONObject("data");
            if (data != null) {
                this.resultData = new ResultDataBean(data);
            }
        }
        // The alternate "code" and "msg" keys are used only when the primary ones are missing or
        // empty: {"code":"0","msg":"ok"} gives resultCode "0" and resultMsg "ok", which
        // toJsonObject then writes under resultCode and resultMsg.
        if (TextUtils.isEmpty(resultCode)) {
            resultCode = mData.optString("code");
        }
        if (TextUtils.isEmpty(resultMsg)) {
            resultMsg = mData.optString("msg");
        }
    }

    public String getShopListType() {
        return shopListType;
    }

    /**
     * Keeps three copies of the list type in step: this field, the nested bean's field, and the
     * kept raw payload. That payload is the object nested in the constructor's input, so the write
     * reaches that JSON tree as well. When resultData is null only the top-level field changes.
     */
    public void setShopListType(String shopListType) {
        if (PatchProxy.proxy(new Object[]{shopListType}, this, changeQuickRedirect, false, 371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shopListType = shopListType;
        if (resultData != null) {
            resultData.shopListType = shopListType;
        }
        if (resultData != null && resultData.data != null) {
            // JSONObject.put declares a checked JSONException; it is caught and ignored here,
            // leaving the two fields already updated.
            try {
                resultData.data.put("shopListType", shopListType);
            } catch (Exception e) {
            }
        }

    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }


    /**
     * Null when the response had neither a non-empty "resultData" object nor a "data" object.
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
     * Nested payload: the raw JSONObject it came from, the poi, a post-station flag string and the
     * parsed store list.
     */
    public static class ResultDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The initial "" is replaced in the constructor by the payload's own shopListType, which
         * is also "" when absent; the outer setShopListType overwrites it later.
         */
        private String shopListType = "";
        private String isSupportPostStation;
        private PoiBean poi;
        /**
         * The JSONObject given to the constructor, kept by reference and never null after
         * construction; toJsonObject writes shopListType into it and embeds it as the serialised
         * resultData.
         */
        private JSONObject data;
        /**
         * Non-null after construction, with one entry per object element of the JSON array, in
         * array order.
         */
        private List<StoreListBean> storeList;

        public ResultDataBean(JSONObject mData) {
            super();
            // Because a null payload becomes an empty object, data is never left null, and so
            // toJsonObject takes its raw-payload branch whenever resultData exists.
            if (mData == null) {
                mData = new JSONObject();
            }
            this.data = mData;
            this.isSupportPostStation = mData.optString("isSupportPostStation");
            this.shopListType = mData.optString("shopListType");
            JSONObject poiObject = mData.optJSONObject("poi");
            if (poiObject != null) {
                this.poi = new PoiBean(poiObject);
            }
            JSONArray dataArray = mData.optJSONArray("storeList");
            this.storeList = new ArrayList<>();
            if (dataArray != null) {
                // Elements that are not JSON objects are skipped, so ["a", {...}, 5] yields a
                // one-entry list, and list positions need not match array indexes.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    if (object != null) {
                        this.storeList.add(new StoreListBean(object));
                    }
                }
            }
        }

        public String getIsSupportPostStation() {
            return isSupportPostStation;
        }

        public void setIsSupportPostStation(String isSupportPostStation) {
            this.isSupportPostStation = isSupportPostStation;
        }

        public PoiBean getPoi() {
            return poi;
        }

        public void setPoi(PoiBean poi) {
            this.poi = poi;
        }

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public void setStoreList(List<StoreListBean> storeList) {
            this.storeList = storeList;
        }

        /**
         * Flat location record filled with optString, so each missing key becomes "" and a numeric
         * coordinate such as 31.2 arrives as the string "31.2". Unlike StoreListBean it keeps no
         * raw JSON.
         */
        public static class PoiBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String cityCode;
            private String cityName;
            private String districtCode;
            private String districtName;
            private String locLat;
            private String locLng;
            private String poiId;
            private String poiName;
            private String provCode;
            private String provName;
            private String townCode;
            private String townName;

            public PoiBean(JSONObject mData) {
                super();
                if (mData == null) {
                    mData = new JSONObject();
                }
                this.cityCode = mData.optString("cityCode");
                this.cityName = mData.optString("cityName");
                this.districtCode = mData.optString("districtCode");
                this.districtName = mData.optString("districtName");
                this.locLat = mData.optString("locLat");
                this.locLng = mData.optString("locLng");
                this.poiId = mData.optString("poiId");
                this.poiName = mData.optString("poiName");
                this.provCode = mData.optString("provCode");
                this.provName = mData.optString("provName");
                this.townCode = mData.optString("townCode");
                this.townName = mData.optString("townName");
            }

            public String getLocLng() {
                return locLng;
            }

            public void setLocLng(String locLng) {
                this.locLng = locLng;
            }

            public String getLocLat() {
                return locLat;
            }

            public void setLocLat(String locLat) {
                this.locLat = locLat;
            }

            public String getPoiId() {
                return poiId;
            }

            public void setPoiId(String poiId) {
                this.poiId = poiId;
            }

            public String getPoiName() {
                return poiName;
            }

            public void setPoiName(String poiName) {
                this.poiName = poiName;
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

            public String getCityName() {
                return cityName;
            }

            public String getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getProvCode() {
                return provCode;
            }

            public String getProvName() {
                return provName;
            }

            public String getTownName() {
                return townName;
            }
        }

        /**
         * One store entry. Each field is copied as a string from the store's JSON, and that JSON
         * is kept in mData so toJsonObject can re-emit it unchanged, including keys this class
         * does not parse.
         */
        public static class StoreListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String storeCode;
            private String storeName;
            private String merchantCode;
            private String locLng;
            private String locLat;
            private String storeFormat;
            private String storeChar;
            private String distance;
            private String convertDistance;
            private String openDay;
            private String bizHours;
            private String cityCode;
            private String districtCode;
            private String status;
            private String storeCharTips;
            private String deliveryQos;
            private String storeType;
            private String bizMode;
            private String deliveryType;
            private String deliveryMethod;
            private String areaCode;
            private String squareCode;
            private String storePlatLevel;
            private String channel;
            private String bizHoursEnd;
            private String bizHoursStart;
            private String bizStatus;
            private String logoUrl;
            private String poiId;
            private String preOrderSupport;
            private String storePics;
            private String storeStatus;
            private String storeSubType;
            private String storeAddress;
            private String storeTel;
            private String ownStoreCode;

            /**
             * Never null after construction. It is empty when the constructor received null or {},
             * and only then does toJsonObject rebuild the entry from the fields.
             */
            private JSONObject mData;

            public StoreListBean(JSONObject mData) {
                super();
                if (mData == null) {
                    mData = new JSONObject();
                }
                this.mData = mData;
                this.storeCode = mData.optString("storeCode");
                this.storeName = mData.optString("storeName");
                this.merchantCode = mData.optString("merchantCode");
                this.locLng = mData.optString("locLng");
                this.locLat = mData.optString("locLat");
                this.storeFormat = mData.optString("storeFormat");
                this.storeChar = mData.optString("storeChar");
                this.distance = mData.optString("distance");
                this.convertDistance = mData.optString("convertDistance");
                this.openDay = mData.optString("openDay");
                this.bizHours = mData.optString("bizHours");
                this.cityCode = mData.optString("cityCode");
                this.districtCode = mData.optString("districtCode");
                this.status = mData.optString("status");
                this.storeCharTips = mData.optString("storeCharTips");
                this.deliveryQos = mData.optString("deliveryQos");
                this.storeType = mData.optString("storeType");
                this.bizMode = mData.optString("bizMode");
                this.deliveryType = mData.optString("deliveryType");
                this.deliveryMethod = mData.optString("deliveryMethod");
                this.areaCode = mData.optString("areaCode");
                this.squareCode = mData.optString("squareCode");
                this.storePlatLevel = mData.optString("storePlatLevel");
                this.channel = mData.optString("channel");
                this.bizHoursEnd = mData.optString("bizHoursEnd");
                this.bizHoursStart = mData.optString("bizHoursStart");
                this.bizStatus = mData.optString("bizStatus");
                this.logoUrl = mData.optString("logoUrl");
                this.poiId = mData.optString("poiId");
                // A poiId of "0", whether sent as a string or as the number 0, is turned into "",
                // so getPoiId reports it like a missing id. The raw mData still holds 0, and that
                // is what toJsonObject re-emits.
                if ("0".equals(this.poiId)) {
                    this.poiId = "";
                }
                this.preOrderSupport = mData.optString("preOrderSupport");
                this.storePics = mData.optString("storePics");
                this.storeStatus = mData.optString("storeStatus");
                this.storeSubType = mData.optString("storeSubType");
                this.storeAddress = mData.optString("storeAddress");
                this.storeTel = mData.optString("storeTel");
                this.ownStoreCode = mData.optString("ownStoreCode");
            }

            /**
             * Returns the kept object itself, so changes made through it show up in toJsonObject
             * output.
             */
            public JSONObject getData() {
                return mData;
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

            public String getMerchantCode() {
                return merchantCode;
            }

            public void setMerchantCode(String merchantCode) {
                this.merchantCode = merchantCode;
            }

            public String getLocLng() {
                return locLng;
            }

            public void setLocLng(String locLng) {
                this.locLng = locLng;
            }

            public String getLocLat() {
                return locLat;
            }

            public void setLocLat(String locLat) {
                this.locLat = locLat;
            }

            public String getOwnstoreCode() {
                return ownStoreCode;
            }

            public String getStoreFormat() {
                return storeFormat;
            }

            public void setStoreFormat(String storeFormat) {
                this.storeFormat = storeFormat;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public String getStoreTel() {
                return storeTel;
            }

            public String getStoreChar() {
                return storeChar;
            }

            public void setStoreChar(String storeChar) {
                this.storeChar = storeChar;
            }

            /**
             * Distances stay the strings the payload held; nothing here parses or converts them.
             */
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

            public String getOpenDay() {
                return openDay;
            }

            public void setOpenDay(String openDay) {
                this.openDay = openDay;
            }

            public String getBizHours() {
                return bizHours;
            }

            public void setBizHours(String bizHours) {
                this.bizHours = bizHours;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getDistrictCode() {
                return districtCode;
            }

            public void setDistrictCode(String districtCode) {
                this.districtCode = districtCode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStoreCharTips() {
                return storeCharTips;
            }

            public void setStoreCharTips(String storeCharTips) {
                this.storeCharTips = storeCharTips;
            }

            public String getDeliveryQos() {
                return deliveryQos;
            }

            public void setDeliveryQos(String mDeliveryQos) {
                this.deliveryQos = mDeliveryQos;
            }

            public String getStoreType() {
                return storeType;
            }

            public String getBizMode() {
                return bizMode;
            }

            public String getDeliveryType() {
                return deliveryType;
            }

            public String getDeliveryMethod() {
                return deliveryMethod;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public String getSquareCode() {
                return squareCode;
            }

            public String getStorePlatLevel() {
                return storePlatLevel;
            }

            public String getChannel() {
                return channel;
            }

            public String getBizHoursEnd() {
                return bizHoursEnd;
            }

            public String getBizHoursStart() {
                return bizHoursStart;
            }

            public String getBizStatus() {
                return bizStatus;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getPoiId() {
                return poiId;
            }

            public String getPreOrderSupport() {
                return preOrderSupport;
            }

            public String getStorePics() {
                return storePics;
            }

            public String getStoreStatus() {
                return storeStatus;
            }

            public String getStoreSubType() {
                return storeSubType;
            }

        }
    }
    /**
     * Delegates to toJsonObject, so on a JSON error it returns the text of whatever part was built
     * before the failure.
     */
    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 372, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return toJsonObject().toString();
    }
    /**
     * Builds JSON the constructor can read back: the top-level fields first, then resultData,
     * either as the kept raw payload or rebuilt when there is none. For example,
     * {"code":"0","data":{"storeList":[]}} parses with resultCode "0" and comes back as
     * {"resultCode":"0","shopListType":"","resultData":{"storeList":[],"shopListType":""},...}.
     */
    public JSONObject toJsonObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("saveCurrentTimeMillis", this.saveCurrentTimeMillis);
            json.put("shopListType", this.shopListType);
            json.put("resultCode", this.resultCode);
            json.put("resultMsg", this.resultMsg);
            json.put("v", this.v);
            // Since ResultDataBean never leaves data null, this branch runs whenever resultData is
            // set. It writes the top-level shopListType into the kept payload, changing that
            // object, and embeds it as is. Values set through setPoi, setStoreList or
            // setIsSupportPostStation therefore do not appear in the output.
            if (resultData != null && resultData.data != null) {
                resultData.data.put("shopListType", shopListType);
                json.put("resultData", resultData.data);
            } else {
                // With no resultData this yields {"shopListType":..., "poi":{}, "storeList":[]}.
                // Read back, that non-empty object produces a ResultDataBean with an empty PoiBean
                // and no stores.
                JSONObject jresultData = new JSONObject();
                jresultData.put("shopListType", shopListType);
                JSONObject jpoi = new JSONObject();
                if (resultData != null && resultData.poi != null) {
                    jpoi.put("locLng", resultData.poi.locLng);
                    jpoi.put("locLat", resultData.poi.locLat);
                    jpoi.put("poiId", resultData.poi.poiId);
                    jpoi.put("poiName", resultData.poi.poiName);
                    jpoi.put("cityCode", resultData.poi.cityCode);
                    jpoi.put("townCode", resultData.poi.townCode);
                }
                jresultData.put("poi", jpoi);
                if (resultData != null && resultData.isSupportPostStation != null) {
                    jresultData.put("isSupportPostStation", resultData.isSupportPostStation);
                }
                JSONArray jstoreList = new JSONArray();
                if (resultData != null && resultData.storeList != null) {
                    List<ResultDataBean.StoreListBean> mStoreList = resultData.getStoreList();
                    JSONObject item;
                    for (ResultDataBean.StoreListBean bean : mStoreList) {
                        if (bean == null) {
                            continue;
                        }
                        // An entry with a non-empty raw mData is emitted verbatim, keeping a poiId
                        // of 0 and any unparsed keys.
                        if (bean.mData != null && bean.mData.length() > 0) {
                            jstoreList.put(bean.mData);
                        } else {
                            // Field values reach this object only through setters, since a parse
                            // that left mData empty also left every field "". storeAddress,
                            // storeTel and ownStoreCode have no setters and are not written.
                            item = new JSONObject();
                            item.put("storeCode", bean.storeCode);
                            item.put("storeName", bean.storeName);
                            item.put("merchantCode", bean.merchantCode);
                            item.put("locLng", bean.locLng);
                            item.put("locLat", bean.locLat);
                            item.put("storeFormat", bean.storeFormat);
                            item.put("storeChar", bean.storeChar);
                            item.put("distance", bean.distance);
                            item.put("convertDistance", bean.convertDistance);
                            item.put("openDay", bean.openDay);
                            item.put("bizHours", bean.bizHours);
                            item.put("cityCode", bean.cityCode);
                            item.put("districtCode", bean.districtCode);
                            item.put("status", bean.status);
                            item.put("storeCharTips", bean.storeCharTips);
                            item.put("deliveryQos", bean.deliveryQos);
                            item.put("storeType", bean.storeType);

                            item.put("bizMode", bean.bizMode);
                            item.put("deliveryType", bean.deliveryType);
                            item.put("deliveryMethod", bean.deliveryMethod);
                            item.put("areaCode", bean.areaCode);
                            item.put("squareCode", bean.squareCode);
                            item.put("storePlatLevel", bean.storePlatLevel);
                            item.put("channel", bean.channel);

                            item.put("bizHoursEnd", bean.bizHoursEnd);
                            item.put("bizHoursStart", bean.bizHoursStart);
                            item.put("bizStatus", bean.bizStatus);
                            item.put("logoUrl", bean.logoUrl);
                            item.put("poiId", bean.poiId);
                            item.put("preOrderSupport", bean.preOrderSupport);
                            item.put("storePics", bean.storePics);
                            item.put("storeStatus", bean.storeStatus);
                            item.put("storeSubType", bean.storeSubType);
                            jstoreList.put(item);
                        }
                    }
                }
                jresultData.put("storeList", jstoreList);
                json.put("resultData", jresultData);
            }
        } catch (Exception e) {
            // A JSON error is logged and the partly filled object is returned.
            SuningLog.e("ShopOneHourBean toJSONString", e);
        }
        return json;
    }
}

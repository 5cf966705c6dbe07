/*
 * Describes one POI with 26 private string fields plus a public isSnpmExposed flag, and moves it
 * between a JSON object and an Android Parcel. The JSON constructor reads each field from the key
 * of the same name and treats a null object as empty. The getters and setters give plain access
 * with no checks or conversion. writeToParcel and the Parcel constructor handle the 26 strings in
 * one shared order, and neither format carries the flag. There is no method that writes JSON.
 */
package com.mivaro.mobile.ebuy.poiaddress.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class SnPoi implements Parcelable {
    /**
     * Static and shared by all instances; it is passed to each PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String address;              //地址-当前地址
    private String addressTag;            //标引方式
    private String createTime;           //创建时间
    private String cityCode;         //城市编码
    private String cityName;         //城市名称
    private String districtCode;         //区县编码
    private String districtName;         //区县名称
    /**
     * Stored as the string sent in JSON; no unit handling or numeric parsing happens here.
     */
    private String distance;
    private String fromEvt;   //结果类型
    /**
     * Stored as text, so code that tests it must compare strings rather than booleans; the same
     * applies to hasAoi, hasStoreCnt and invalid.
     */
    private String hasStore;
    private String hasAoi;         //是否含有AOI
    private String hasStoreCnt;         //周边门店有无
    private String invalid;
    /**
     * Latitude and longitude stay strings, so callers must parse them before doing any arithmetic.
     */
    private String locLat;         //纬度
    private String locLng;         //经度
    private String outPoiId;         //第三方平台POIID
    private String outPoiStatus;
    private String poiFrom;  //POI来源
    private String poiId;   //POIID
    private String poiName;    //名称
    private String poiTypeCode;   //业务POI类型代码
    private String poiTypeTag;   //业务POI类型名称
    private String provCode;  //省份编码
    private String provName; //省份名称
    private String townCode;
    private String townName;
    /**
     * Not read from JSON and not parceled, so it is false in every instance built by any
     * constructor; only direct assignment changes it, and that value is lost after a Parcel round
     * trip.
     */
    public boolean isSnpmExposed;

    public SnPoi() {
    }

    /**
     * A null obj is replaced by an empty JSONObject, so construction never fails on null. Missing
     * keys get optString's fallback, and numeric or boolean values become their text form.
     * distance is read here before districtCode but parceled after districtName; that makes no
     * difference, because each JSON value is looked up by key.
     */
    public SnPoi(JSONObject obj) {

        if (obj == null) {
            obj = new JSONObject();
        }
        address = obj.optString("address");
        addressTag = obj.optString("addressTag");
        createTime = obj.optString("createTime");
        cityCode = obj.optString("cityCode");
        cityName = obj.optString("cityName");
        distance = obj.optString("distance");
        districtCode = obj.optString("districtCode");
        districtName = obj.optString("districtName");
        fromEvt = obj.optString("fromEvt");
        hasAoi = obj.optString("hasAoi");
        hasStore = obj.optString("hasStore");
        hasStoreCnt = obj.optString("hasStoreCnt");
        invalid = obj.optString("invalid");
        locLat = obj.optString("locLat");
        locLng = obj.optString("locLng");
        outPoiId = obj.optString("outPoiId");
        outPoiStatus = obj.optString("outPoiStatus");
        poiFrom = obj.optString("poiFrom");
        poiId = obj.optString("poiId");
        poiName = obj.optString("poiName");
        poiTypeCode = obj.optString("poiTypeCode");
        poiTypeTag = obj.optString("poiTypeTag");
        provCode = obj.optString("provCode");
        provName = obj.optString("provName");
        townCode = obj.optString("townCode");
        townName = obj.optString("townName");

    }

    /**
     * Getters return the stored string. It is null only for an instance from the no-arg
     * constructor, after a setter was given null, or after reading a Parcel that held null.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Setters store the argument as given, without trimming or validation.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressTag() {
        return addressTag;
    }

    public void setAddressTag(String mAddressTag) {
        this.addressTag = mAddressTag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.createTime = mCreateTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String mDistance) {
        this.distance = mDistance;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getFromEvt() {
        return fromEvt;
    }

    public void setFromEvt(String fromEvt) {
        this.fromEvt = fromEvt;
    }

    public String getHasStore() {
        return hasStore;
    }

    public void setHasStore(String hasStore) {
        this.hasStore = hasStore;
    }

    public String getHasAoi() {
        return hasAoi;
    }

    public void setHasAoi(String mHasAoi) {
        this.hasAoi = mHasAoi;
    }

    public String getHasStoreCnt() {
        return hasStoreCnt;
    }

    public void setHasStoreCnt(String hasStoreCnt) {
        this.hasStoreCnt = hasStoreCnt;
    }

    public String getInvalid() {
        return invalid;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public String getLocLat() {
        return locLat;
    }

    public void setLocLat(String locLat) {
        this.locLat = locLat;
    }

    public String getLocLng() {
        return locLng;
    }

    public void setLocLng(String locLng) {
        this.locLng = locLng;
    }

    public String getOutPoiId() {
        return outPoiId;
    }

    public void setOutPoiId(String outPoiId) {
        this.outPoiId = outPoiId;
    }

    public String getOutPoiStatus() {
        return outPoiStatus;
    }

    public void setOutPoiStatus(String outPoiStatus) {
        this.outPoiStatus = outPoiStatus;
    }

    public String getPoiFrom() {
        return poiFrom;
    }

    public void setPoiFrom(String poiFrom) {
        this.poiFrom = poiFrom;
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

    public String getPoiTypeCode() {
        return poiTypeCode;
    }

    public void setPoiTypeCode(String poiTypeCode) {
        this.poiTypeCode = poiTypeCode;
    }

    public String getPoiTypeTag() {
        return poiTypeTag;
    }

    public void setPoiTypeTag(String poiTypeTag) {
        this.poiTypeTag = poiTypeTag;
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {//定义将对象数据写到Parcel对象中的方式
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8098, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(address);
        dest.writeString(addressTag);
        dest.writeString(createTime);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(districtCode);
        dest.writeString(districtName);
        dest.writeString(distance);
        dest.writeString(fromEvt);
        dest.writeString(hasStore);
        dest.writeString(hasAoi);
        dest.writeString(hasStoreCnt);
        dest.writeString(invalid);
        dest.writeString(locLat);
        dest.writeString(locLng);
        dest.writeString(outPoiId);
        dest.writeString(outPoiStatus);
        dest.writeString(poiFrom);
        dest.writeString(poiId);
        dest.writeString(poiName);
        dest.writeString(poiTypeCode);
        dest.writeString(poiTypeTag);
        dest.writeString(provCode);
        dest.writeString(provName);
        dest.writeString(townCode);
        dest.writeString(townName);
    }

    /**
     * Android uses this to rebuild SnPoi objects, and arrays of them, from a Parcel.
     */
    public static final Creator<SnPoi> CREATOR = new Creator<SnPoi>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override//用来创建具有指定类型和数组大小的数组
        public SnPoi[] newArray(int size) {
            // Every element starts as null.
            return new SnPoi[size];
        }

        @Override//定义制定创建一个对象的过程
        public SnPoi createFromParcel(Parcel source) {
            // If PatchProxy reports isSupported, its result is used; otherwise the public Parcel
            // constructor reads the 26 strings.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8099, new Class[]{Parcel.class}, SnPoi.class);
            if (result.isSupported) {
                return (SnPoi) result.result;
            }
            return new SnPoi(source);
        }
    };

    /**
     * Reads in writeToParcel's order. readString returns null for a value written as null, so null
     * fields survive the round trip, while isSnpmExposed comes back false.
     */
    public SnPoi(Parcel in) {//定义Parcelable实例化的过程
        address = in.readString();
        addressTag = in.readString();
        createTime = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        districtCode = in.readString();
        districtName = in.readString();
        distance = in.readString();
        fromEvt = in.readString();
        hasStore = in.readString();
        hasAoi = in.readString();
        hasStoreCnt = in.readString();
        invalid = in.readString();
        locLat = in.readString();
        locLng = in.readString();
        outPoiId = in.readString();
        outPoiStatus = in.readString();
        poiFrom = in.readString();
        poiId = in.readString();
        poiName = in.readString();
        poiTypeCode = in.readString();
        poiTypeTag = in.readString();
        provCode = in.readString();
        provName = in.readString();
        townCode = in.readString();
        townName = in.readString();
    }

}

/*
 * Holds one delivery address as parallel code sets for each administrative level (province, city,
 * district, town, store), plus coordinates, POI data and a list of parsed address matches, and
 * converts it between JSON, Android parcels and in-memory form. An address is built in one of four
 * ways: the no-argument constructor; the Province/City/District/Town/Store constructors, each of
 * which first calls the one for the level above so a deeper object fills every parent level; the
 * JSON factory getSNAddress; or the parcel CREATOR. toJSON and the JSON constructor must use the
 * same key names, and writeToParcel and the parcel constructor must keep the same field order.
 * correctPCDCode overwrites codes and coordinates from another address when city and district
 * names match, and the getLes methods derive further codes from the stored PD codes through
 * AddressLesCodeUtil.
 */
package com.mivaro.service.ebuy.service.location.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.util.AddressLesCodeUtil;
import com.mivaro.service.ebuy.service.location.util.AddressResolutionUtil;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于存放地址信息
 */
public class SNAddress implements Parcelable {

	/**
	 * One of the values addressType may hold, next to TYPE_SNRECEIVER and TYPE_GPS.
	 */
	public static final String TYPE_O2O = "o2o";

	/** 用户定位地址类型 ：人工编辑 */
	public static final String TYPE_SNRECEIVER = "address";

	/** 用户定位地址类型 ：GPS */
	public static final String TYPE_GPS = "gps";

	/** 用户定位地址类型 ：需纠错 */
	public static final String TYPE_NEED_CORRECT = "address_need_correct";

	/** 收货界面过滤Poi，搜索无货不给出 */
	public static final String SEARCH_STORE_NO = "no";

	/** 收货界面过滤Poi，搜索无货给出 */
	public static final String SEARCH_STORE_YES = "yes";

    /**
     * Each level keeps its code under several coding schemes (B2C, PD, MDM) plus its display name.
     * The no-argument constructor sets all of these to "", while the JSON and parcel constructors
     * set them straight from their input.
     */
    private String provinceB2CCode, provincePDCode, provinceMDMCode, provinceName;
    private String cityB2CCode, cityPDCode, cityMDMCode, cityName;
    private String districtB2CCode, districtPDCode, districtMDMCode, districtName;
    /**
     * Filled from District.getLesCode(), and written to and read from JSON under the key
     * "districtLesCode" with a capital L, unlike the field name.
     */
    private String districtlesCode;//配送范围：区县code
    private String districtstreetCode;//配送范围：区县街道级code
    private String townB2CCode;//b2c镇街编码
    /**
     * midTownCode comes from Town.getMidTownCode() and is what getLesTownCode7 passes on, while
     * getLesTownCode2 uses townPDCode instead.
     */
    private String townPDCode, midTownCode, townMDMCode, townName;
    private String storeB2CCode, storePDCode, storeMDMCode, storeName;
    /**
     * Set from Town.getSmTownCode() in the Town constructor, so it carries that town's
     * village-delivery flag string; addresses built above town level keep "".
     */
    private String surportToVillage;// 是否支持送货到村

    /** 经度 */
    private String longitude;

    /** 纬度 */
    private String latitude;

    /** 定位的类型id,分为：o2o，gps，地址(address) */
    private String addressType;

    /** POI-ID */
    private String poiId;

    /** POI-名称 */
    private String poiName;

    /** POI-类型 */
    private String poiTypeCode;

    /** POi-可配送地址 */
    private String poiSupplyAddress;

    /** POI-地址正文内容 */
    private String addressContent;

    /**
     * 按收货地址 搜索 无货门店
     */
    private String searchStoreMode = SEARCH_STORE_YES;

	/***
	 * UI智能解析地址，比对结果集合
	 */
	private List<AddressResolutionModel> mAddressResolutionModelList;

    /**
     * Sets every code and name field to "" but leaves longitude, latitude, addressType, the POI
     * fields, addressContent and the resolution list null; the level-based constructors start from
     * this state through this().
     */
    public SNAddress() {
        provinceName = provinceB2CCode = provincePDCode = provinceMDMCode = "";
        cityName = cityB2CCode = cityPDCode = cityMDMCode = "";
        districtName = districtB2CCode = districtPDCode = districtMDMCode = "";
        districtlesCode = "";//配送范围：区县code
        districtstreetCode = "";//配送范围：区县街道级code
        townName = townB2CCode = townPDCode = midTownCode = townMDMCode = "";
        storeName = storeB2CCode = storePDCode = storeMDMCode = "";
        surportToVillage = "";
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later value into the wrong field.
     */
    private SNAddress(Parcel in) {
        provinceB2CCode = in.readString();
        provincePDCode = in.readString();
        provinceMDMCode = in.readString();
        provinceName = in.readString();
        cityB2CCode = in.readString();
        cityPDCode = in.readString();
        cityMDMCode = in.readString();
        cityName = in.readString();
        districtB2CCode = in.readString();
        districtPDCode = in.readString();
        districtMDMCode = in.readString();
        districtName = in.readString();
        districtlesCode = in.readString();
        districtstreetCode = in.readString();
        townB2CCode = in.readString();
        townPDCode = in.readString();
        midTownCode = in.readString();
        townMDMCode = in.readString();
        townName = in.readString();
        storeB2CCode = in.readString();
        storePDCode = in.readString();
        storeMDMCode = in.readString();
        storeName = in.readString();
        surportToVillage = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        addressType = in.readString();
        poiId=in.readString();
        poiName=in.readString();
        poiTypeCode=in.readString();
        poiSupplyAddress=in.readString();
        addressContent=in.readString();
    }

    /**
     * Every key is read with optString, so a missing key yields "" rather than an exception; the
     * keys must match those written by toJSON for a round trip to restore the same values.
     */
    private SNAddress(JSONObject addressJSON) {
        provinceB2CCode = addressJSON.optString("provinceB2CCode");
        provincePDCode = addressJSON.optString("provincePDCode");
        provinceMDMCode = addressJSON.optString("provinceMDMCode");
        provinceName = addressJSON.optString("provinceName");

        cityB2CCode = addressJSON.optString("cityB2CCode");
        cityPDCode = addressJSON.optString("cityPDCode");
        cityMDMCode = addressJSON.optString("cityMDMCode");
        cityName = addressJSON.optString("cityName");

        districtB2CCode = addressJSON.optString("districtB2CCode");
        districtPDCode = addressJSON.optString("districtPDCode");
        districtMDMCode = addressJSON.optString("districtMDMCode");
        districtName = addressJSON.optString("districtName");
        districtlesCode = addressJSON.optString("districtLesCode");
        districtstreetCode = addressJSON.optString("districtstreetCode");

        townB2CCode = addressJSON.optString("townB2CCode");
        townPDCode = addressJSON.optString("townPDCode");
        midTownCode = addressJSON.optString("midTownCode");
        townMDMCode = addressJSON.optString("townMDMCode");
        townName = addressJSON.optString("townName");

        storeB2CCode = addressJSON.optString("storeB2CCode");
        storePDCode = addressJSON.optString("storePDCode");
        storeMDMCode = addressJSON.optString("storeMDMCode");
        storeName = addressJSON.optString("storeName");
        surportToVillage = addressJSON.optString("surportToVillage");
        longitude = addressJSON.optString("longitude");
        latitude = addressJSON.optString("latitude");
        addressType = addressJSON.optString("addressType");
        poiId=addressJSON.optString("poiId");
        poiName=addressJSON.optString("poiName");
        poiSupplyAddress=addressJSON.optString("poiSupplyAddress");
        poiTypeCode=addressJSON.optString("poiTypeCode");

		//解析智能地址结果集合
		mAddressResolutionModelList = AddressResolutionUtil.parseAddressResolutionData(addressJSON);
    }

    /**
     * 地址中是否支持到村
     */
    public String getSurportToVillage() {
        // Holds whatever the Town constructor copied from smTownCode, or "" for an address built
        // from a province, city, district or store.
        return surportToVillage;
    }

    @SuppressWarnings("static-access")
    public SNAddress(Province province) {
        // Calling this() first makes every city, district, town and store field start as "" before
        // the province values are set.
        this();
        provinceName = province.getName();
        provinceB2CCode = province.getB2cCode();
        provincePDCode = province.getPdCode();
        provinceMDMCode = province.getMdmCode();
    }

    @SuppressWarnings("static-access")
    public SNAddress(City city) {
        // The city's own province is used for the province level, so the two can never disagree;
        // District, Town and Store constructors climb the same way through their parents.
        this(city.getProvince());
        cityName = city.getName();
        cityB2CCode = city.getB2cCode();
        cityPDCode = city.getPdCode();
        cityMDMCode = city.getMdmCode();
    }

    @SuppressWarnings("static-access")
    public SNAddress(District district) {
        this(district.getCity());
        districtName = district.getName();
        districtB2CCode = district.getB2cCode();
        districtPDCode = district.getPdCode();
        districtMDMCode = district.getMdmCode();
        districtlesCode = district.getLesCode();
        districtstreetCode = district.getStreetCode();
    }

    public SNAddress(Town town) {
        this(town.getDistrict());
        townName = town.getName();
        townB2CCode = town.getB2cCode();
        townPDCode = town.getPdCode();
        midTownCode = town.getMidTownCode();
        townMDMCode = town.getMdmCode();
        surportToVillage = town.getSmTownCode();
    }

    public SNAddress(Store store) {
        // A Store reaches province level through the District, City and Province constructors in
        // turn, so new SNAddress(store) fills province, city, district and store fields and leaves
        // every town field "".
        this(store.getDistrict());
        storeName = store.getName();
        storeB2CCode = store.getB2cCode();
        storePDCode = store.getPdCode();
        storeMDMCode = store.getMdmCode();
    }

    /**
     * 纠错：用地址数据中的区县比较city和区县名称，如果相等，则更新，否则不更新
     *
     * @param correctResStore 地址
     */
    public void correctPCDCode(SNAddress correctResStore) {
        // A null source leaves this address unchanged.
        if (null == correctResStore) {
            return;
        }

        // Codes are copied only when both the city and district names match under
        // LocationUtil.isAddressNameEquals; the names themselves are not assigned here, so this
        // address keeps its own naming while taking the other's codes.
        if (LocationUtil.isAddressNameEquals(cityName, correctResStore.getCityName())
                && LocationUtil.isAddressNameEquals(districtName, correctResStore.getDistrictName())) {
            // 省
            provinceB2CCode = correctResStore.getProvinceB2CCode();
            // Goes through getProvincePDCode, so when the source's province PD code is empty, its
            // province B2C code is copied into provincePDCode.
            provincePDCode = correctResStore.getProvincePDCode();
            provinceMDMCode = correctResStore.getProvinceMDMCode();

            // 市
            cityB2CCode = correctResStore.getCityB2CCode();
            cityPDCode = correctResStore.getCityPDCode();
            cityMDMCode = correctResStore.getCityMDMCode();

            // 区
            districtB2CCode = correctResStore.getDistrictB2CCode();
            districtPDCode = correctResStore.getDistrictPDCode();
            districtMDMCode = correctResStore.getDistrictMDMCode();
            districtlesCode = correctResStore.getDistrictlesCode();

            // 镇
            if (LocationUtil.isAddressNameEquals(townName, correctResStore.getTownName())) {
                townPDCode = correctResStore.getTownPDCode();
                midTownCode = correctResStore.getMidTownCode();
            }

            // 经纬度
            longitude = correctResStore.getLongitude();
            latitude = correctResStore.getLatitude();
            addressType = correctResStore.getAddressType();

            // poi的数据
            poiId=correctResStore.getPoiId();
            poiName=correctResStore.getPoiName();
            poiTypeCode=correctResStore.getPoiTypeCode();
            poiSupplyAddress=correctResStore.getPoiSupplyAddress();

            // Assigns the source's list reference, so both addresses share one list object
            // afterwards.
            mAddressResolutionModelList=correctResStore.getAddressResolutionModelList();
        }
    }

	/**
     * 获取provinceB2CCode
     */
    public String getProvinceB2CCode() {
        return provinceB2CCode;
    }

    /**
     * 获取provincePDCode
     */
    public String getProvincePDCode() {
        // 如果零担的没有返回取b2c的编码
        if (TextUtils.isEmpty(provincePDCode)) {
            // Falls back when the PD code is null or "": with provincePDCode "" and
            // provinceB2CCode "X" this returns "X". The city, district, town and store PD getters
            // return their fields directly.
            return provinceB2CCode;
        }
        return provincePDCode;
    }

    public String getProvinceMDMCode() {
        return provinceMDMCode;
    }

    /**
     * 获取provinceName
     */
    public String getProvinceName() {
        return provinceName;
    }

    /**
     * 获取cityB2CCode
     */
    public String getCityB2CCode() {
        return cityB2CCode;
    }

    /**
     * 获取cityPDCode
     */
    public String getCityPDCode() {
        return cityPDCode;
    }

    public String getCityMDMCode() {
        return cityMDMCode;
    }

    /**
     * 获取cityName
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 获取districtB2CCode
     */
    public String getDistrictB2CCode() {
        return districtB2CCode;
    }

    /**
     * 获取districtPDCode
     */
    public String getDistrictPDCode() {
        return districtPDCode;
    }

    public String getDistrictMDMCode() {
        return districtMDMCode;
    }

    /**
     * 获取districtName
     */
    public String getDistrictName() {
        return districtName;
    }

    /**
     * 获取districtlesCode
     * 配送范围使用的区县code
     */
    public String getDistrictlesCode() {
        return districtlesCode;
    }

    /**
     * 获取districtstreetCode
     * 配送范围使用的区县街道级code
     */
    public String getDistrictstreetCode() {
        return districtstreetCode;
    }

    /**
     * 获取townB2CCode
     * @return b2c镇街编码
     */
    @Deprecated
    public String getTownB2CCode() {
        return townB2CCode;
    }

    /**
     * 获取townPDCode
     * @return 5位镇街编码
     */
    public String getTownPDCode() {
        return townPDCode;
    }

    public String getMidTownCode() {
        return midTownCode;
    }

    public String getTownMDMCode() {
        return townMDMCode;
    }

    /**
     * 获取townName
     */
    public String getTownName() {
        return townName;
    }

    /**
     * 获取storeB2CCode
     */
    public String getStoreB2CCode() {
        return storeB2CCode;
    }

    /**
     * 获取storePDCode
     */
    public String getStorePDCode() {
        return storePDCode;
    }

    public String getStoreMDMCode() {
        return storeMDMCode;
    }

    /**
     * 获取storeName
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * 设置经度
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 获取经度
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * 设置纬度
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 获取纬度
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * 设置地址类型
     *
     * @param addressType 地址
     */
    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    /**
     * 获取地址类型
     *
     * @return 地址类型
     */
    public String getAddressType() {
        return addressType;
    }

    /**
     * 根据string里的json数据生成对应的地址
     *
     * @return 生成的地址  解析失败返回null
     */
    public static SNAddress getSNAddress(String addressString) {

        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(addressString)) {
            return null;
        }
        // Malformed JSON is logged and falls through to the final return, so callers get null both
        // for empty input and for a parse failure.
        try {
            JSONObject addressJSON = new JSONObject(addressString);
            // Delegating here means the string "{}" also yields null, through the empty-object
            // check.
            return getSNAddress(addressJSON);
        } catch (JSONException e) {
            SuningLog.e("SNAddress getSNAddress", e);
        }

        return null;
    }

    /**
     * 根据json解析地址
     *
     * @param json  json
     * @return  地址 解析失败返回null
     */
    public static SNAddress getSNAddress(JSONObject json) {
        // An object with no keys returns null rather than an address whose fields are all "".
        if (json == null || json.length() == 0) {
            return null;
        }
        return new SNAddress(json);
    }

    /**
     * 转换成json
     */
    public JSONObject toJSON() {
        // A new object is built on each call; if a put throws JSONException it is logged and the
        // partly filled object is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("provinceB2CCode", provinceB2CCode);
            json.put("provincePDCode", provincePDCode);
            json.put("provinceMDMCode", provinceMDMCode);
            json.put("provinceName", provinceName);

            json.put("cityB2CCode", cityB2CCode);
            json.put("cityPDCode", cityPDCode);
            json.put("cityMDMCode", cityMDMCode);
            json.put("cityName", cityName);

            json.put("districtB2CCode", districtB2CCode);
            json.put("districtPDCode", districtPDCode);
            json.put("districtMDMCode", districtMDMCode);
            json.put("districtName", districtName);
            json.put("districtLesCode", districtlesCode);
            json.put("districtstreetCode", districtstreetCode);

            json.put("townB2CCode", townB2CCode);
            json.put("townPDCode", townPDCode);
            json.put("midTownCode", midTownCode);
            json.put("townMDMCode", townMDMCode);
            json.put("townName", townName);

            json.put("storeB2CCode", storeB2CCode);
            json.put("storePDCode", storePDCode);
            json.put("storeMDMCode", storeMDMCode);
            json.put("storeName", storeName);
            json.put("surportToVillage", surportToVillage);
            // putOpt leaves the key out when the value is null. A default-constructed address,
            // whose longitude is null, writes no longitude key, and reading that JSON back gives
            // "" for it.
            json.putOpt("longitude", longitude);
            json.putOpt("latitude", latitude);
            json.putOpt("addressType", addressType);

            json.putOpt("poiId", poiId);
            json.putOpt("poiName", poiName);
            json.putOpt("poiSupplyAddress", poiSupplyAddress);
            json.putOpt("poiTypeCode", poiTypeCode);

			//智能地址解析结果集合
			AddressResolutionUtil.addressResolutionToJSONObject(json, mAddressResolutionModelList);

        } catch (JSONException e) {
            SuningLog.e("SNAddress toJSONString", e);
        }
        return json;
    }

    /**
     * 转换成json格式的string
     */
    public String toJSONString() {
        // Same content as toJSON, serialized as a single compact string.
        JSONObject json = toJSON();
        return json.toString();
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings, with no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the parcel constructor; both sides end with
        // addressContent.
        dest.writeString(provinceB2CCode);
        dest.writeString(provincePDCode);
        dest.writeString(provinceMDMCode);
        dest.writeString(provinceName);

        dest.writeString(cityB2CCode);
        dest.writeString(cityPDCode);
        dest.writeString(cityMDMCode);
        dest.writeString(cityName);

        dest.writeString(districtB2CCode);
        dest.writeString(districtPDCode);
        dest.writeString(districtMDMCode);
        dest.writeString(districtName);
        dest.writeString(districtlesCode);
        dest.writeString(districtstreetCode);

        dest.writeString(townB2CCode);
        dest.writeString(townPDCode);
        dest.writeString(midTownCode);
        dest.writeString(townMDMCode);
        dest.writeString(townName);

        dest.writeString(storeB2CCode);
        dest.writeString(storePDCode);
        dest.writeString(storeMDMCode);
        dest.writeString(storeName);

        dest.writeString(surportToVillage);

        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(addressType);
        dest.writeString(poiId);
        dest.writeString(poiName);
        dest.writeString(poiTypeCode);
        dest.writeString(poiSupplyAddress);
        dest.writeString(addressContent);
    }

    /**
     * parcelable_address
     *
     */
    public static final Creator<SNAddress> CREATOR = new Creator<SNAddress>() {

        @Override
        public SNAddress createFromParcel(Parcel source) {
            // Rebuilds through the private parcel constructor, which nothing else in this class
            // calls.
            return new SNAddress(source);
        }

        @Override
        public SNAddress[] newArray(int size) {
            // Returns an array of nulls of the requested size for the parcel framework to fill.
            return new SNAddress[size];
        }
    };

    /**
     * 设置poi点id
     *
     * @param poiId poiId
     */
    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    /**
     * 获取poi点id
     *
     * @return poiId
     */
    public String getPoiId() {
        return poiId;
    }

    /**
     * 设置poiName
     *
     * @param poiName poiName
     */
    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * 获取poiName
     *
     * @return poiName
     */
    public String getPoiName() {
        return poiName;
    }

    /**
     * 设置poiTypeCode
     *
     * @param poiTypeCode poiTypeCode
     */
    public void setPoiTypeCode(String poiTypeCode) {
        this.poiTypeCode = poiTypeCode;
    }

    /**
     * 获取poiTypeCode
     *
     * @return poiTypeCode
     */
    public String getPoiTypeCode() {
        return poiTypeCode;
    }

    public void setPoiSupplyAddress(String poiSupplyAddress) {
        this.poiSupplyAddress = poiSupplyAddress;
    }

    /**
     * @return poiSupplyAddress
     */
    public String getPoiSupplyAddress() {
        return poiSupplyAddress;
    }

    /**
     * 设置addressContent
     *
     * @param addressContent addressContent
     */
    public void setAddressContent(String addressContent) {
        this.addressContent = addressContent;
    }

    /**
     * 获取addressContent
     *
     * @return addressContent
     */
    public String getAddressContent() {
        return addressContent;
    }

    /**
     * 设置
     * @param searchStoreMode 是否过滤无货门店。 yes->搜索出无货门店，全部显示，no:-> 空白
     */
    public void setSearchStoreMode(String searchStoreMode) {
        // The value is stored unchecked; SEARCH_STORE_YES and SEARCH_STORE_NO are the constants
        // declared for it, and the field starts as SEARCH_STORE_YES.
        this.searchStoreMode = searchStoreMode;
    }

    /**获取是否显示无货门店信息*/
    public String getSearchStoreMode() {
        return searchStoreMode;
    }

    /**
     * 获取 LES 区县code  2级code
     * @return 区县code 2级code
     */
    public String getLesDistrictCode2() {
        // The LES district codes use PD codes only: the 2-level form uses districtPDCode alone,
        // and the 5- and 7-level forms combine cityPDCode with districtPDCode. An address built
        // from a province or city through the constructors passes "" for districtPDCode.
        return AddressLesCodeUtil.getLesDistrictCode2(districtPDCode);
    }

    /**
     * 获取 LES 区县code  5级code
     * @return 区县code
     */
    public String getLesDistrictCode5() {
        return AddressLesCodeUtil.getLesDistrictCode5(cityPDCode, districtPDCode);
    }

    /**
     * 获取 LES 区县code  7级code
     * @return 区县code
     */
    public String getLesDistrictCode7() {
        return AddressLesCodeUtil.getLesDistrictCode7(cityPDCode,districtPDCode);
    }


    /**
     * 获取 LES 镇级code   2级code
     * @return 镇级code   2级code
     */
    public String getLesTownCode2() {
        return AddressLesCodeUtil.getLesTownCode2(townPDCode);
    }

    /**
     * 获取 LES 镇级code  7级code
     * @return 镇级code  7级code
     */
    public String getLesTownCode7() {
        // Unlike getLesTownCode2, which uses townPDCode, the 7-level town code is built from the
        // city and district PD codes plus midTownCode.
        return AddressLesCodeUtil.getLesTownCode7(cityPDCode, districtPDCode, midTownCode);
    }


	/**
	 * 保存智能地址解析结果
	 *
	 * @param addressResolutionModelList 地址解析结果集合
	 */
	public void setAddressResolutionModelList(List<AddressResolutionModel> addressResolutionModelList) {
		// Stores the caller's list reference; toJSON writes it out through AddressResolutionUtil,
		// and correctPCDCode may replace it.
		this.mAddressResolutionModelList = addressResolutionModelList;
	}

	/**
	 * 获取智能地址解析结果集
	 *
	 * @return 智能地址解析结果集
	 */
	public List<AddressResolutionModel> getAddressResolutionModelList() {
		return mAddressResolutionModelList;
	}

}

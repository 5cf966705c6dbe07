/*
 * Holds one delivery recipient: name, phone, a region hierarchy kept as an SNAddress, the detail
 * text, and a derived totalAddress string, plus coordinates, point-of-interest data and a region
 * code. Objects come from the public constructors, from two different JSON layouts, or from a
 * Parcel, and the update methods later replace the address and recompute totalAddress and
 * jurstCode from it. An empty siteCode means the address ends in a town; a non-empty one means it
 * ends in a store, and that choice changes how address and totalAddress are built. toJSONString
 * and getSNReceiver use matching keys so they round-trip, while writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.mivaro.service.ebuy.service.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.AddressResolutionModel;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.ReceiverLabelModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Store;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.util.AddressResolutionUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货人信息
 */
public class SNReceiver implements Parcelable {

    private String addressNo; //地址id
    private String siteCode = ""; //门店
    private String siteType = ""; //门店类型
    /**
     * Starts as TYPE_NORMAL_RECEIVER in every constructor, because the field initializer runs each
     * time; it changes only through setReceiverType.
     */
    private int receiverType = TYPE_NORMAL_RECEIVER; //收货人对象类型
    private SNAddress address; //收货地址
    private String addressContent; //收货地址--详细地址
    /**
     * Derived, never read from parts on demand: each builder concatenates the province, city and
     * district names, then a town or store name, with no separators, and usually the detail text
     * after them.
     */
    private String totalAddress; //收货地址--完整地址
    private String postalCode; //收货地址--邮编
    private String receiverName; //收货人--姓名
    private String receiverPhone; //收货人--手机号
    /**
     * Holds FLAG_DEFAULT_RECEIVER, FLAG_NON_DEFAULT_RECEIVER, an empty string, or whatever text
     * the JSON supplied; only an exact match with FLAG_DEFAULT_RECEIVER counts as default.
     */
    private String preferFlag;//是否为默认地址
    /**
     * When not supplied, built by joining the city, district and town PD codes, as long as all
     * three are non-empty.
     */
    private String jurstCode; //所属区域编码
    private String longitude; //经
    private String latitude; //纬
    private String poiId; //poi id
    private String poiName; //poi名称
    private String poiSource; //poi 来源
    private String supplyDetailAddress; //额外需要提交地址
    private String addressFusionFlag; //地址是否有补充信息
    public String addrTag;

    private String fusionFlagIsValid; //非地址字段

    private List<AddressResolutionModel> mAddressResolutionModelList;
    private List<ReceiverLabelModel> receiverLabelList;
    public static final int TYPE_NORMAL_RECEIVER = 0;
    public static final int TYPE_LABEL_RECEIVER = 1;

    /**
     * These two values are only ever stored into preferFlag and compared with it; they are kept as
     * opaque strings.
     */
    public static final String FLAG_DEFAULT_RECEIVER = "100000000010";
    public static final String FLAG_NON_DEFAULT_RECEIVER = "100000000020";

    /**
     * Used only by the static JSON factories, which fill the fields directly; siteCode and
     * siteType still start as "" from their initializers.
     */
    private SNReceiver() {
    }

    /**
     * When snAddress is null, only siteCode and siteType are set and even the name and phone are
     * dropped. Otherwise siteCode becomes a fixed non-empty value, so isSelfPick returns true, and
     * the one-argument updateAddress builds totalAddress from the store name and clears
     * preferFlag, postalCode and jurstCode.
     */
    public SNReceiver(String receiverName, String receiverPhone,
                      SNAddress snAddress) {
        this.siteCode = "";
        this.siteType = "";
        if (snAddress != null) {
            this.addressNo = "";
            this.siteCode = "143000000080";
            updateReceiver(receiverName, receiverPhone);
            updateAddress(snAddress);
        }
    }

    /**
     * Leaves siteCode empty, so the receiver is not self-pick, and gives it an empty addressNo. If
     * snAddress is null, nothing else is stored.
     */
    public SNReceiver(String receiverName, String receiverPhone,
                      SNAddress snAddress, String addressContent, String postalCode,
                      boolean defaultFlag) {
        this.siteCode = "";
        this.siteType = "";
        if (snAddress != null) {
            this.addressNo = "";
            updateReceiver(receiverName, receiverPhone);
            updateAddress(snAddress, addressContent, postalCode, defaultFlag);
        }
    }

    /**
     * Same as the previous constructor, except the given userAddrId becomes addressNo; a null
     * snAddress again leaves the name, phone and address unset.
     */
    public SNReceiver(String userAddrId, String receiverName,
                      String receiverPhone, SNAddress snAddress, String addressContent,
                      String postalCode, boolean defaultFlag) {
        this.siteCode = "";
        this.siteType = "";
        if (snAddress != null) {
            this.addressNo = userAddrId;
            updateReceiver(receiverName, receiverPhone);
            updateAddress(snAddress, addressContent, postalCode, defaultFlag);
        }

    }

    /**
     * Reads the flat server layout, where each region level has its own name and code keys.
     * optString returns "" for missing keys, so every string field ends up non-null. A null
     * jsonObject leaves the object with address null.
     */
    public SNReceiver(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.addressNo = jsonObject.optString("addressNo");
            this.siteCode = jsonObject.optString("siteCode");
            this.siteType = jsonObject.optString("siteType");
            // One timestamp is shared by every region level, so they all carry the same update
            // time.
            long updateTime = System.currentTimeMillis();
            Province province = new Province(jsonObject.optString("provinceName"),
                    jsonObject.optString("province"), jsonObject.optString("provinceCode"), "", updateTime);
            City city = new City(province, jsonObject.optString("cityName"),
                    jsonObject.optString("city"), jsonObject.optString("cityCode"),
                    jsonObject.optString("cityMdm"), updateTime);
            District district = new District(city, jsonObject.optString("districtName"),
                    jsonObject.optString("district"), jsonObject.optString("districtCode"), "", updateTime);
            // Town or store is chosen from siteCode. For example, siteCode "" gives a Town built
            // from the town keys, while any non-empty siteCode reuses those same town keys to
            // build a Store.
            boolean isShip = TextUtils.isEmpty(this.siteCode);
            if (isShip) {
                Town town = new Town(district, jsonObject.optString("townName"),
                        jsonObject.optString("town"), jsonObject.optString("townCode"), "", updateTime);
                this.address = new SNAddress(town);
            } else {
                Store store = new Store(district, jsonObject.optString("townName"),
                        jsonObject.optString("town"), jsonObject.optString("townCode"), "", updateTime);
                this.address = new SNAddress(store);
            }
            this.addressContent = jsonObject.optString("addressContent");
            // Uses the town name for shipping and the store name for self-pick, then adds the
            // detail text, so a store address reads province, city, district, store name, detail.
            this.totalAddress = new StringBuffer(this.address.getProvinceName())
                    .append(this.address.getCityName())
                    .append(this.address.getDistrictName())
                    .append(isShip?this.address.getTownName():this.address.getStoreName())
                    .append(this.addressContent)
                    .toString();
            this.receiverName = jsonObject.optString("recipient");
            this.receiverPhone = jsonObject.optString("tel");
            this.preferFlag = jsonObject.optString("preferFlag");
            this.postalCode = jsonObject.optString("zipCode");
            this.longitude = jsonObject.optString("longitude");
            this.latitude = jsonObject.optString("latitude");
            this.jurstCode = jsonObject.optString("jurstCode");
            // A jurstCode from the JSON always wins. Only when it is empty and all three PD codes
            // exist is it derived; for example, codes "01", "02" and "03" give "010203".
            if (TextUtils.isEmpty(this.jurstCode)
                    && !TextUtils.isEmpty(this.address.getCityPDCode())
                    && !TextUtils.isEmpty(this.address.getDistrictPDCode())
                    && !TextUtils.isEmpty(this.address.getTownPDCode())) {
                this.jurstCode = this.address.getCityPDCode() + this.address.getDistrictPDCode() + this.address.getTownPDCode();
            }
            this.poiId = jsonObject.optString("poiId");
            this.poiName = jsonObject.optString("poiName");
            this.poiSource = jsonObject.optString("poiSource");
            this.supplyDetailAddress = jsonObject.optString("supplyDetailAddress");
            this.addressFusionFlag = jsonObject.optString("addressFusionFlag");
            this.addrTag = jsonObject.optString("addrTag");
            // Copies the coordinates and POI onto the SNAddress too, so code that reads only the
            // address sees the same values as this object.
            this.address.setPoiId(poiId);
            this.address.setPoiName(poiName);
            this.address.setLatitude(latitude);
            this.address.setLongitude(longitude);
        }
    }

    public void setAddressResolutionModelList(List<AddressResolutionModel> addressResolutionModelList) {
        this.mAddressResolutionModelList = addressResolutionModelList;
    }

    public List<AddressResolutionModel> getAddressResolutionModelList() {
        return mAddressResolutionModelList;
    }

    public void setReceiverLabelList(List<ReceiverLabelModel> receiverLabelList) {
        this.receiverLabelList = receiverLabelList;
    }

    public List<ReceiverLabelModel> getReceiverLabelList() {
        return receiverLabelList;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public void setFusionFlagIsValid(String fusionFlagIsValid) {
        this.fusionFlagIsValid = fusionFlagIsValid;
    }

    public String getFusionFlagIsValid() {
        return fusionFlagIsValid;
    }

    /**
     * Stores both values as given, with no check for null or empty.
     */
    public void updateReceiver(String receiverName, String receiverPhone) {
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
    }

    /**
     * Rebuilds totalAddress with the new detail text. It always appends the town name, even for a
     * self-pick receiver, and with no address the detail text alone becomes totalAddress.
     */
    public void updateAddressContent(String addressContent) {
        this.addressContent = addressContent;
        //地址单元为空的时候 不要添加别的address在，直接赋值为addressContent
        if(address == null){
            this.totalAddress = addressContent;
        }else{
            this.totalAddress = new StringBuffer(this.address.getProvinceName())
                    .append(this.address.getCityName())
                    .append(this.address.getDistrictName())
                    .append(this.address.getTownName())
                    .append(addressContent)
                    .toString();
        }
    }

    public void updateSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * A null argument keeps the current code, but an empty string is accepted and clears it.
     */
    public void updateJurstCode(String jurstCode) {
        if (jurstCode != null) {
            this.jurstCode = jurstCode;
        }
    }

    public void setDefaultReceiver(boolean defaultFlag) {
        this.preferFlag = defaultFlag ? FLAG_DEFAULT_RECEIVER: FLAG_NON_DEFAULT_RECEIVER;
    }

    /**
     * After this call address is never null: a null argument is replaced by an empty SNAddress.
     * The parameter is then pointed at that same instance so every later read uses the non-null
     * object.
     */
    public void updateAddress(SNAddress snAddress, String addressContent, String postalCode,
                              boolean defaultFlag) {
        this.address = snAddress;
        if (this.address == null) {
            this.address = new SNAddress();
        }
        snAddress = this.address;
        this.addressContent = addressContent;
        this.totalAddress = new StringBuffer(snAddress.getProvinceName())
                .append(snAddress.getCityName())
                .append(snAddress.getDistrictName())
                .append(snAddress.getTownName())
                .append(this.addressContent)
                .toString();
        this.preferFlag = defaultFlag ? FLAG_DEFAULT_RECEIVER : FLAG_NON_DEFAULT_RECEIVER;
        this.postalCode = postalCode;
        // Clearing first means the empty check below always passes. The code is rebuilt from the
        // three PD codes when all are present and stays empty otherwise, so an old jurstCode never
        // survives an address change.
        this.jurstCode = "";
        if (TextUtils.isEmpty(this.jurstCode)
                && !TextUtils.isEmpty(snAddress.getCityPDCode())
                && !TextUtils.isEmpty(snAddress.getDistrictPDCode())
                && !TextUtils.isEmpty(snAddress.getTownPDCode())) {
            this.jurstCode = snAddress.getCityPDCode() + snAddress.getDistrictPDCode() + snAddress.getTownPDCode();
        }
    }

    /**
     * Builds totalAddress from province, city, district and store name only, with no detail text.
     * It also clears preferFlag, postalCode and jurstCode, so isDefaultReceiver then returns
     * false.
     */
    public void updateAddress(SNAddress snAddress) {
        this.address = snAddress;
        if (this.address == null) {
            this.address = new SNAddress();
        }
        snAddress = this.address;
        this.totalAddress = new StringBuffer(snAddress.getProvinceName())
                .append(snAddress.getCityName())
                .append(snAddress.getDistrictName())
                .append(snAddress.getStoreName())
                .toString();
        this.preferFlag = "";
        this.postalCode = "";
        this.jurstCode = "";
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteType() {
        return siteType;
    }

    /**
     * Self-pick is decided by siteCode alone and not by the address type; null and "" both mean
     * shipping.
     */
    public boolean isSelfPick() {
        return !TextUtils.isEmpty(this.siteCode);
    }

    public SNAddress getAddress() {
        return address;
    }

    public String getAddressContent() {
        return addressContent;
    }

    public String getTotalAddress() {
        return totalAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getPreferFlag() {
        return preferFlag;
    }

    /**
     * Compares against the constant, so a null or unknown preferFlag simply counts as not default.
     */
    public boolean isDefaultReceiver() {
        return FLAG_DEFAULT_RECEIVER.equals(preferFlag);
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPoiId(String poiId){
        this.poiId = poiId;
    }

    public String getPoiId(){
        return this.poiId;
    }

    public void setPoiName(String poiName){
        this.poiName = poiName;
    }

    public String getPoiName(){
        return this.poiName;
    }

    public void setPoiSource(String poiSource){
        this.poiSource = poiSource;
    }

    public String getPoiSource(){
        return this.poiSource;
    }

    public void setSupplyDetailAddress(String supplyDetailAddress){
        this.supplyDetailAddress = supplyDetailAddress;
    }

    public String getSupplyDetailAddress(){
        return this.supplyDetailAddress;
    }

    public void setAddressFusionFlag(String addressFusionFlag){
        this.addressFusionFlag = addressFusionFlag;
    }

    public String getAddressFusionFlag(){
        return this.addressFusionFlag;
    }

    /**
     * A level counts as missing only when both its B2C and PD codes are empty. The result is true
     * when address is null or when any of province, city or district is missing; the town level is
     * never checked. For example, a province with only a PD code still passes.
     */
    public boolean isIllegal() {
        if (this.address == null) {
            return true;
        }
        boolean provinceIllegal = TextUtils.isEmpty(this.address.getProvinceB2CCode())
                && TextUtils.isEmpty(this.address.getProvincePDCode());
        boolean cityIllegal = TextUtils.isEmpty(this.address.getCityB2CCode())
                && TextUtils.isEmpty(this.address.getCityPDCode());
        boolean districtIllegal = TextUtils.isEmpty(this.address.getDistrictB2CCode())
                && TextUtils.isEmpty(this.address.getDistrictPDCode());
        return provinceIllegal || cityIllegal || districtIllegal;
    }

    public String getAddrTag() {
        return addrTag;
    }

    public void setAddrTag(String addrTag) {
        this.addrTag = addrTag;
    }

    public String getJurstCode() {
        return jurstCode;
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes address and seventeen strings. siteType, receiverType, fusionFlagIsValid and both
     * lists are not written, so a copy read back from a Parcel has "" for siteType,
     * TYPE_NORMAL_RECEIVER, and null for the rest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressNo);
        dest.writeString(this.siteCode);
        // The nested address is written with flags 0, whatever flags the caller passed in.
        dest.writeParcelable(this.address, 0);
        dest.writeString(this.addressContent);
        dest.writeString(this.totalAddress);
        dest.writeString(this.postalCode);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.preferFlag);
        dest.writeString(this.jurstCode);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.poiId);
        dest.writeString(this.poiName);
        dest.writeString(this.poiSource);
        dest.writeString(this.supplyDetailAddress);
        dest.writeString(this.addressFusionFlag);
        dest.writeString(this.addrTag);
    }

    /**
     * The read order must mirror writeToParcel exactly, because Parcel values are positional.
     * Inserting or moving one field on only one side shifts every value after it.
     */
    private SNReceiver(Parcel in) {
        this.addressNo = in.readString();
        this.siteCode = in.readString();
        // Uses SNAddress's class loader so the nested parcelable can be found when the receiver is
        // unparceled in another component.
        this.address = in.readParcelable(SNAddress.class.getClassLoader());
        this.addressContent = in.readString();
        this.totalAddress = in.readString();
        this.postalCode = in.readString();
        this.receiverName = in.readString();
        this.receiverPhone = in.readString();
        this.preferFlag = in.readString();
        this.jurstCode = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.poiId = in.readString();
        this.poiName = in.readString();
        this.poiSource = in.readString();
        this.supplyDetailAddress = in.readString();
        this.addressFusionFlag = in.readString();
        this.addrTag = in.readString();
    }

    /**
     * The Creator that Android uses to rebuild receivers from a Parcel and to size arrays of them.
     */
    public static final Creator<SNReceiver> CREATOR = new Creator<SNReceiver>() {
        @Override
        public SNReceiver createFromParcel(Parcel source) {
            return new SNReceiver(source);
        }

        @Override
        public SNReceiver[] newArray(int size) {
            return new SNReceiver[size];
        }
    };

    /**
     * Returns false for an illegal receiver, which also guarantees address is non-null before it
     * is dereferenced. Otherwise it compares only the B2C codes of province, city and district; PD
     * codes, town, store and detail text are ignored.
     */
    public boolean addressEquals(SNAddress other) {
        if (isIllegal()) {
            return false;
        }
        return this.address.getProvinceB2CCode().equals(other.getProvinceB2CCode())
                && this.address.getCityB2CCode().equals(other.getCityB2CCode())
                && this.address.getDistrictB2CCode().equals(other.getDistrictB2CCode());
    }

    /**
     * Identity is the name, phone and totalAddress text. addressNo, coordinates and flags are
     * ignored, so two saved addresses with the same text are equal, and TextUtils.equals treats
     * two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof SNReceiver)) {
            return false;
        }
        SNReceiver snReceiver = (SNReceiver) other;

        return TextUtils.equals(this.receiverName, snReceiver.receiverName) && TextUtils.equals(this.receiverPhone, snReceiver.receiverPhone)
                && TextUtils.equals(this.totalAddress, snReceiver.totalAddress);
    }

    /**
     * Inverse of toJSONString: it reads the same flat keys and a nested "address" object. Empty
     * input returns null, and malformed JSON is logged and also returns null.
     */
    public static SNReceiver getSNReceiver(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            SNReceiver snReceiver = new SNReceiver();
            JSONObject jsonObject = new JSONObject(jsonString);
            snReceiver.addressNo = jsonObject.optString("addressNo");
            snReceiver.siteCode = jsonObject.optString("siteCode");
            snReceiver.addressContent = jsonObject.optString("addressContent");
            snReceiver.totalAddress = jsonObject.optString("totalAddress");
            snReceiver.postalCode = jsonObject.optString("postalCode");
            snReceiver.receiverName = jsonObject.optString("receiverName");
            snReceiver.receiverPhone = jsonObject.optString("receiverPhone");
            snReceiver.preferFlag = jsonObject.optString("preferFlag");
            snReceiver.jurstCode = jsonObject.optString("jurstCode");
            snReceiver.setLongitude(jsonObject.optString("longitude"));
            snReceiver.setLatitude(jsonObject.optString("latitude"));
            snReceiver.poiId = jsonObject.optString("poiId");
            snReceiver.poiName = jsonObject.optString("poiName");
            snReceiver.poiSource = jsonObject.optString("poiSource");
            snReceiver.supplyDetailAddress = jsonObject.optString("supplyDetailAddress");
            snReceiver.addressFusionFlag = jsonObject.optString("addressFusionFlag");
            snReceiver.setAddrTag(jsonObject.optString("addrTag"));
            JSONObject o = jsonObject.optJSONObject("address");
            // toJSONString writes an empty object when address is null, so an empty or absent
            // object is mapped back to a null address to keep the round trip faithful.
            if (o != null && o.length() != 0) {
                snReceiver.address = SNAddress.getSNAddress(o);
            } else {
                snReceiver.address = null;
            }

            // The resolution list is restored from the same JSON object, matching what
            // addressResolutionToJSONObject added on the way out.
            snReceiver.mAddressResolutionModelList = AddressResolutionUtil.parseAddressResolutionData(jsonObject);
            SuningLog.d("SNReceiver", "getSNReceiver= " + snReceiver.toJSONString());
            return snReceiver;
        } catch (JSONException e) {
            SuningLog.e("SNReceiver getSNReceiver", e);
            return null;
        }
    }

    /**
     * Reads a different layout in which "address" holds the detail text and the region parts are
     * flat name and code keys. The address is always built down to the town level, so siteCode
     * stays "" and the receiver is never self-pick.
     */
    public static SNReceiver getSNReceiverFromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            SNReceiver receiver = new SNReceiver();
            JSONObject jsonObject = new JSONObject(jsonString);
            receiver.addressContent = jsonObject.optString("address");
            receiver.receiverName = jsonObject.optString("receiverName");
            receiver.receiverPhone = jsonObject.optString("receiverPhone");
            receiver.addressNo = jsonObject.optString("addressNo");
            receiver.longitude = jsonObject.optString("longitude");
            receiver.latitude = jsonObject.optString("latitude");
            receiver.poiId = jsonObject.optString("poiId");
            receiver.poiName = jsonObject.optString("poiName");
            receiver.poiSource = jsonObject.optString("poiSource");
            receiver.supplyDetailAddress = jsonObject.optString("supplyDetailAddress");
            receiver.addressFusionFlag = jsonObject.optString("addressFusionFlag");
            receiver.addrTag = jsonObject.optString("addrTag");
            String provinceCode = jsonObject.optString("provinceCode");
            String provinceName = jsonObject.optString("provinceName");
            String cityCode = jsonObject.optString("cityCode");
            String cityName = jsonObject.optString("cityName");
            String districtCode = jsonObject.optString("districtCode");
            String districtName = jsonObject.optString("districtName");
            String townCode = jsonObject.optString("townCode");
            String townName = jsonObject.optString("townName");
            // Built from the raw JSON names rather than from the SNAddress, in the same order as
            // the other builders: province, city, district, town, detail.
            receiver.totalAddress = new StringBuffer(provinceName)
                    .append(cityName)
                    .append(districtName)
                    .append(townName)
                    .append(receiver.addressContent)
                    .toString();
            // Only the names and the main codes are filled in; the other code slots get empty
            // strings, except that the province reuses its own code.
            Province province = new Province(provinceName, provinceCode, provinceCode, provinceCode, System.currentTimeMillis());
            City city = new City(province, cityName, "", cityCode, "", System.currentTimeMillis());
            District district = new District(city, districtName, "", districtCode, "", System.currentTimeMillis());
            Town town = new Town(district, townName, "", townCode, "", "", "", "", System.currentTimeMillis());
            SNAddress snAddress = new SNAddress(town);
            snAddress.setLongitude(receiver.longitude);
            snAddress.setLatitude(receiver.latitude);
            snAddress.setPoiId(receiver.poiId);
            snAddress.setPoiName(receiver.poiName);
            receiver.address = snAddress;
            return receiver;
        } catch (Exception e) {
            SuningLog.e("SNReceiver", "getSNReceiverFromJson "+e.getMessage());
            return null;
        }
    }

    /**
     * Serialises the fields that getSNReceiver reads back, plus the address resolution data. A
     * JSONException is logged and turns into "", which getSNReceiver then maps to null.
     */
    public String toJSONString() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("addressNo", this.addressNo);
            jsonObject.put("siteCode", this.siteCode);
            jsonObject.put("addressContent", this.addressContent);
            jsonObject.put("totalAddress", this.totalAddress);
            jsonObject.put("postalCode", this.postalCode);
            jsonObject.put("receiverName", this.receiverName);
            jsonObject.put("receiverPhone", this.receiverPhone);
            jsonObject.put("preferFlag", this.preferFlag);
            jsonObject.put("jurstCode", this.jurstCode);
            // A null address becomes an empty object instead of being left out, so the "address"
            // key is always present.
            jsonObject.put("address", this.address == null ? new JSONObject() : this.address.toJSON());
            jsonObject.put("longitude", this.longitude);
            jsonObject.put("latitude", this.latitude);
            jsonObject.put("poiId", this.poiId);
            jsonObject.put("poiName", this.poiName);
            jsonObject.put("poiSource", this.poiSource);
            jsonObject.put("supplyDetailAddress", this.supplyDetailAddress);
            jsonObject.put("addressFusionFlag", this.addressFusionFlag);
            jsonObject.put("addrTag", this.addrTag);
            // Adds the resolution entries into the same object, so they travel beside the receiver
            // fields rather than under their own key.
            AddressResolutionUtil.addressResolutionToJSONObject(jsonObject, mAddressResolutionModelList);

            SuningLog.d("SNReceiver", jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            SuningLog.e("SNAddress toJSONString", e);
            return "";
        }
    }

}

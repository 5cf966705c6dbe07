/*
 * Holds a pickup store record read from a JSON object: twenty-six string fields, a list of
 * Attribute entries, and the source JSON itself. It can be built from JSON, from a Parcel, or
 * empty through the no-arg constructor, which leaves every field null. writeToParcel writes the
 * strings in a fixed order, then the attribute list, then the JSON text, and the Parcel
 * constructor must read them back in that same order.
 */
package com.mivaro.mobile.ebuy.pickuppoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupModel implements Parcelable {

    private String address;
    private String adminStatus;
    private String bizHours;
    private String cityCode;
    private String cityName;
    private String contactPerson;
    private String contactTel;
    private String distance;
    private String districtCode;
    private String districtName;
    private String isPlat;
    private String locLat;
    private String locLng;
    private String platAddressCode;
    private String provCode;
    private String provName;
    private String realName;
    private String skStoreCode;
    private String storeCode;
    private String storeName;
    private String storePics;
    private String storeStatus;
    private String storeType;
    private String townCode;
    private String townName;
    private String userId;

    /**
     * Built from the "attributes" array in the JSON constructor and from the typed list in the
     * Parcel constructor. It is null only for an instance made with the no-arg constructor.
     */
    private List<Attribute> attributes;

    /**
     * The source JSON, kept so that toJson and toString can give back every key. It is null only
     * after the no-arg constructor.
     */
    private JSONObject data;

    /**
     * Leaves every field, the attribute list and data null, so getters return null and toString
     * returns "{}".
     */
    public PickupModel() {

    }

    /**
     * A null argument becomes an empty object, so every string field is "" and attributes is an
     * empty list.
     */
    public PickupModel(JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        this.data = data;
        this.address = data.optString("address");
        this.adminStatus = data.optString("adminStatus");
        this.bizHours = data.optString("bizHours");
        this.cityCode = data.optString("cityCode");
        this.cityName = data.optString("cityName");
        this.contactPerson = data.optString("contactPerson");
        this.contactTel = data.optString("contactTel");
        // A JSON number is turned into its string form here, for example "distance": 0 becomes
        // "0".
        this.distance = data.optString("distance");
        this.districtCode = data.optString("districtCode");
        this.districtName = data.optString("districtName");
        this.isPlat = data.optString("isPlat");
        // A numeric latitude such as 32.08841 is stored as the string "32.08841". The same holds
        // for locLng on the next line.
        this.locLat = data.optString("locLat");
        this.locLng = data.optString("locLng");
        this.platAddressCode = data.optString("platAddressCode");
        this.provCode = data.optString("provCode");
        this.provName = data.optString("provName");
        this.realName = data.optString("realName");
        // This key is read in snake_case, unlike the camelCase keys around it.
        this.skStoreCode = data.optString("sk_store_code");
        this.storeCode = data.optString("storeCode");
        this.storeName = data.optString("storeName");
        this.storePics = data.optString("storePics");
        this.storeStatus = data.optString("storeStatus");
        this.storeType = data.optString("storeType");
        this.townCode = data.optString("townCode");
        this.townName = data.optString("townName");
        this.userId = data.optString("userId");

        this.attributes = new ArrayList<>();
        // Only elements that are JSON objects become Attribute entries. A string or null element
        // is skipped, so the list can be shorter than the array.
        JSONArray attributes = data.optJSONArray("attributes");
        if (attributes != null && attributes.length() > 0) {
            for (int i = 0; i < attributes.length(); i++) {
                JSONObject attribute = attributes.optJSONObject(i);
                if (attribute != null) {
                    this.attributes.add(new Attribute(attribute));
                }
            }
        }
    }

    /**
     * Reads the twenty-six strings in the same order writeToParcel writes them, then the attribute
     * list, then the JSON text. Adding a field means adding it at the same position in both
     * methods.
     */
    public PickupModel(Parcel in) {
        this.address = in.readString();
        this.adminStatus = in.readString();
        this.bizHours = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.contactPerson = in.readString();
        this.contactTel = in.readString();
        this.distance = in.readString();
        this.districtCode = in.readString();
        this.districtName = in.readString();
        this.isPlat = in.readString();
        this.locLat = in.readString();
        this.locLng = in.readString();
        this.platAddressCode = in.readString();
        this.provCode = in.readString();
        this.provName = in.readString();
        this.realName = in.readString();
        this.skStoreCode = in.readString();
        this.storeCode = in.readString();
        this.storeName = in.readString();
        this.storePics = in.readString();
        this.storeStatus = in.readString();
        this.storeType = in.readString();
        this.townCode = in.readString();
        this.townName = in.readString();
        this.userId = in.readString();

        // Rebuilds each Attribute through its CREATOR. This must sit after the last string and
        // before the JSON text, as in writeToParcel.
        this.attributes = in.createTypedArrayList(Attribute.CREATOR);

        // If the JSON text does not parse, data falls back to an empty object, while the fields
        // already read keep their values.
        try {
            this.data = new JSONObject(in.readString());
        } catch (JSONException e) {
            this.data = new JSONObject();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.adminStatus);
        dest.writeString(this.bizHours);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.contactPerson);
        dest.writeString(this.contactTel);
        dest.writeString(this.distance);
        dest.writeString(this.districtCode);
        dest.writeString(this.districtName);
        dest.writeString(this.isPlat);
        dest.writeString(this.locLat);
        dest.writeString(this.locLng);
        dest.writeString(this.platAddressCode);
        dest.writeString(this.provCode);
        dest.writeString(this.provName);
        dest.writeString(this.realName);
        dest.writeString(this.skStoreCode);
        dest.writeString(this.storeCode);
        dest.writeString(this.storeName);
        dest.writeString(this.storePics);
        dest.writeString(this.storeStatus);
        dest.writeString(this.storeType);
        dest.writeString(this.townCode);
        dest.writeString(this.townName);
        dest.writeString(this.userId);

        // A null list, which comes from the no-arg constructor, is written as a null marker, and
        // createTypedArrayList reads it back as null.
        dest.writeTypedList(this.attributes);

        // A null data (no-arg constructor) is written as an empty object.
        dest.writeString(this.data == null ? "{}" : this.data.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PickupModel> CREATOR = new Parcelable.Creator<PickupModel>() {
        @Override
        public PickupModel createFromParcel(Parcel source) {
            return new PickupModel(source);
        }

        @Override
        public PickupModel[] newArray(int size) {
            return new PickupModel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public String getBizHours() {
        return bizHours;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getIsPlat() {
        return isPlat;
    }

    public String getLocLat() {
        return locLat;
    }

    public String getLocLng() {
        return locLng;
    }

    public String getPlatAddressCode() {
        return platAddressCode;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getProvName() {
        return provName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSkStoreCode() {
        return skStoreCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePics() {
        return storePics;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getTownCode() {
        return townCode;
    }

    public String getTownName() {
        return townName;
    }

    public String getUserId() {
        return userId;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Returns the stored object itself, not a copy, or null for an instance made with the no-arg
     * constructor.
     */
    public JSONObject toJson() {
        return data;
    }

    @Override
    public String toString() {
        // Covers the no-arg case, where data is null, by returning "{}".
        return this.toJson() == null ? "{}" : this.toJson().toString();
    }
}

/*
 * Holds one virtual store entry read from a JSON object as eight string fields, and also keeps
 * that JSON object itself so that toJson and toString can give back all of it. It can be built
 * from JSON or from a Parcel. writeToParcel writes the eight strings and then the JSON text, and
 * the Parcel constructor reads them in the same order.
 */
package com.mivaro.mobile.ebuy.pickuppoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualStoreModel implements Parcelable {

    private String storeCode;
    private String storeName;
    private String bizMode;
    private String isGray;
    private String merchantCode;
    private String storeFormat;
    private String storeChar;
    private String storeType;
    /**
     * Set by both constructors and never null afterwards, which writeToParcel relies on when it
     * calls toString on it.
     */
    private JSONObject data;


    /**
     * A null argument becomes an empty object, so every field is "" instead of null.
     */
    public VirtualStoreModel(JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        this.data = data;
        this.storeCode = data.optString("storeCode");
        this.storeName = data.optString("storeName");
        this.bizMode = data.optString("bizMode");
        // A missing key gives "", as with the sample entries in MockData, which have no "isGray".
        this.isGray = data.optString("isGray");
        this.merchantCode = data.optString("merchantCode");
        this.storeFormat = data.optString("storeFormat");
        this.storeChar = data.optString("storeChar");
        this.storeType = data.optString("storeType");
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them. Reordering either method
     * puts values into the wrong fields.
     */
    public VirtualStoreModel(Parcel in) {
        this.storeCode = in.readString();
        this.storeName = in.readString();
        this.bizMode = in.readString();
        this.isGray = in.readString();
        this.merchantCode = in.readString();
        this.storeFormat = in.readString();
        this.storeChar = in.readString();
        this.storeType = in.readString();
        // If the JSON text written last does not parse, data falls back to an empty object, and
        // the eight fields keep their values.
        try {
            this.data = new JSONObject(in.readString());
        } catch (JSONException e) {
            this.data = new JSONObject();
        }
    }

    public static final Parcelable.Creator<VirtualStoreModel> CREATOR = new Parcelable.Creator<VirtualStoreModel>() {
        @Override
        public VirtualStoreModel createFromParcel(Parcel source) {
            return new VirtualStoreModel(source);
        }

        @Override
        public VirtualStoreModel[] newArray(int size) {
            return new VirtualStoreModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeCode);
        dest.writeString(this.storeName);
        dest.writeString(this.bizMode);
        dest.writeString(this.isGray);
        dest.writeString(this.merchantCode);
        dest.writeString(this.storeFormat);
        dest.writeString(this.storeChar);
        dest.writeString(this.storeType);
        // The whole source object is sent as text, so keys without a field here survive the round
        // trip.
        dest.writeString(this.data.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getBizMode() {
        return bizMode;
    }

    public String getIsGray() {
        return isGray;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getStoreFormat() {
        return storeFormat;
    }

    public String getStoreChar() {
        return storeChar;
    }

    public String getStoreType() {
        return storeType;
    }

    /**
     * Returns the stored object itself, so changes made through it show in toString but not in the
     * getters.
     */
    public JSONObject toJson() {
        return data;
    }

    @Override
    public String toString() {
        return this.toJson() == null ? "{}" : this.toJson().toString();
    }
}

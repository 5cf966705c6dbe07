/*
 * Holds nine string fields read from a JSON object, and also keeps that JSON object itself so that
 * toJson and toString can give back the full data. It can be built from JSON or from a Parcel.
 * writeToParcel writes the nine strings in a fixed order and then the JSON text, and the Parcel
 * constructor reads them back in the same order.
 */
package com.mivaro.mobile.ebuy.pickuppoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PickupCity implements Parcelable {

    private String arsCode;
    private String arsLat;
    private String arsLevel;
    private String arsLng;
    private String arsName;
    private String arsNameFirst;
    private String arsParentCode;
    private String hasStoresCnt;
    private String pinYin;
    /**
     * Set by both constructors and never null afterwards. It keeps every key of the input,
     * including keys that have no field here.
     */
    private JSONObject data;

    /**
     * A null argument becomes an empty object, so every field reads as "" instead of null.
     */
    public PickupCity(JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        this.data = data;
        this.arsCode = data.optString("arsCode");
        this.arsLat = data.optString("arsLat");
        this.arsLevel = data.optString("arsLevel");
        this.arsLng = data.optString("arsLng");
        this.arsName = data.optString("arsName");
        this.arsNameFirst = data.optString("arsNameFirst");
        this.arsParentCode = data.optString("arsParentCode");
        this.hasStoresCnt = data.optString("hasStoresCnt");
        this.pinYin = data.optString("pinYin");
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Moving any line here
     * or there shifts every later value into the wrong field.
     */
    public PickupCity(Parcel in) {
        this.arsCode = in.readString();
        this.arsLat = in.readString();
        this.arsLevel = in.readString();
        this.arsLng = in.readString();
        this.arsName = in.readString();
        this.arsNameFirst = in.readString();
        this.arsParentCode = in.readString();
        this.hasStoresCnt = in.readString();
        this.pinYin = in.readString();

        // The full JSON object comes back from the text written last. If that text does not parse,
        // it falls back to an empty object, and the nine fields already read are left as they are.
        try {
            this.data = new JSONObject(in.readString());
        } catch (JSONException e) {
            this.data = new JSONObject();
        }
    }

    public static final Parcelable.Creator<PickupCity> CREATOR = new Parcelable.Creator<PickupCity>() {
        @Override
        public PickupCity createFromParcel(Parcel source) {
            return new PickupCity(source);
        }

        @Override
        public PickupCity[] newArray(int size) {
            return new PickupCity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.arsCode);
        dest.writeString(this.arsLat);
        dest.writeString(this.arsLevel);
        dest.writeString(this.arsLng);
        dest.writeString(this.arsName);
        dest.writeString(this.arsNameFirst);
        dest.writeString(this.arsParentCode);
        dest.writeString(this.hasStoresCnt);
        dest.writeString(this.pinYin);
        // Sends the whole JSON object as text after the nine fields, because the fields alone do
        // not capture every key.
        dest.writeString(this.data.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArsCode() {
        return arsCode;
    }

    public String getArsLat() {
        return arsLat;
    }

    public String getArsLevel() {
        return arsLevel;
    }

    public String getArsLng() {
        return arsLng;
    }

    public String getArsName() {
        return arsName;
    }

    public String getArsNameFirst() {
        return arsNameFirst;
    }

    public String getArsParentCode() {
        return arsParentCode;
    }

    public String getHasStoresCnt() {
        return hasStoresCnt;
    }

    public String getPinYin() {
        return pinYin;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in later toJson and
     * toString calls but not in the field getters.
     */
    public JSONObject toJson() {
        return data;
    }

    @Override
    public String toString() {
        return this.toJson() == null ? "{}" : this.toJson().toString();
    }
}

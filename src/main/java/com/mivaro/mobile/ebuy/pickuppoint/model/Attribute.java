/*
 * Holds one code string and a list of value strings read from a JSON object, and lets them travel
 * inside an Android Parcel. It can be built from JSON or from a Parcel. writeToParcel writes the
 * code first and then the list, and the Parcel constructor must read them back in that same order.
 */
package com.mivaro.mobile.ebuy.pickuppoint.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attribute implements Parcelable {

    private String attributeCode;
    private List<String> attributeValues;

    /**
     * A null argument is treated as an empty object, so the code becomes "" and the list is empty
     * but not null.
     */
    public Attribute(JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        this.attributeCode = data.optString("attributeCode");
        JSONArray attributeValues = data.optJSONArray("attributeValues");
        this.attributeValues = new ArrayList<>();
        if (attributeValues != null && attributeValues.length() > 0) {
            for (int i = 0; i < attributeValues.length(); i++) {
                // Each element is stored in its string form, so a number element such as 5 becomes
                // "5".
                String attributeVal = attributeValues.optString(i);
                this.attributeValues.add(attributeVal);
            }
        }
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public List<String> getAttributeValues() {
        return attributeValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attributeCode);
        dest.writeStringList(this.attributeValues);
    }

    /**
     * Must read the code first and then the list, matching the order in writeToParcel.
     */
    public Attribute(Parcel in) {
        this.attributeCode = in.readString();
        this.attributeValues = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Attribute> CREATOR = new Parcelable.Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel source) {
            return new Attribute(source);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };
}

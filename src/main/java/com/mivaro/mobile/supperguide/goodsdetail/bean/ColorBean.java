/*
 * Holds one characteristic value entry (part number, value name and id, characteristic name and
 * image show flag), filled from JSON by Gson using the keys in the SerializedName annotations.
 * Each setter returns the same instance, so all fields can be set in one chained expression, and
 * toString lists every field for logging.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import com.google.gson.annotations.SerializedName;

public class ColorBean {
    /**
     * partNumber : 000000010727182036
     * characterValueName : 15cm火火苗 H6028【-30】
     * characterName : 口味
     * imageShowFlag : 0
     * characterValueId : 1568962
     */
    @SerializedName("partNumber")
    private String partNumber;
    /**
     * Each annotation fixes the JSON key, so a field can be renamed without breaking parsing as
     * long as the annotation string stays the same.
     */
    @SerializedName("characterValueName")
    private String characterValueName;
    @SerializedName("characterName")
    private String characterName;
    /**
     * Kept as a String even though the sample value is numeric; a key missing from the JSON leaves
     * it null rather than 0.
     */
    @SerializedName("imageShowFlag")
    private String imageShowFlag;
    @SerializedName("characterValueId")
    private String characterValueId;

    public String getPartNumber() {
        return partNumber;
    }

    public ColorBean setPartNumber(String partNumber) {
        this.partNumber = partNumber;
        return this;
    }

    public String getCharacterValueName() {
        return characterValueName;
    }

    public ColorBean setCharacterValueName(String characterValueName) {
        this.characterValueName = characterValueName;
        return this;
    }

    public String getCharacterName() {
        return characterName;
    }

    public ColorBean setCharacterName(String characterName) {
        this.characterName = characterName;
        return this;
    }

    public String getImageShowFlag() {
        return imageShowFlag;
    }

    public ColorBean setImageShowFlag(String imageShowFlag) {
        this.imageShowFlag = imageShowFlag;
        return this;
    }

    public String getCharacterValueId() {
        return characterValueId;
    }

    public ColorBean setCharacterValueId(String characterValueId) {
        this.characterValueId = characterValueId;
        return this;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so the output shows which keys were absent or null
        // in the parsed JSON.
        return "ColorBean{" +
                "partNumber='" + partNumber + '\'' +
                ", characterValueName='" + characterValueName + '\'' +
                ", characterName='" + characterName + '\'' +
                ", imageShowFlag='" + imageShowFlag + '\'' +
                ", characterValueId='" + characterValueId + '\'' +
                '}';
    }
}

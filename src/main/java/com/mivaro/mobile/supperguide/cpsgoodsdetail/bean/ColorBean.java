/*
 * Holds one selectable colour characteristic of a product, as parsed by Gson. Each field is mapped
 * through SerializedName to the JSON key of the same name. The setters return this so calls can be
 * chained, and toString prints all five fields.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import com.google.gson.annotations.SerializedName;

public class ColorBean {

    /**
     * The SerializedName values repeat the field names, so a Java field here can be renamed
     * without changing the JSON mapping as long as its annotation stays as it is.
     */
    @SerializedName("partNumber")
    private String partNumber;
    @SerializedName("characterValueName")
    private String characterValueName;
    @SerializedName("characterName")
    private String characterName;
    @SerializedName("imageShowFlag")
    private String imageShowFlag;
    @SerializedName("characterValueId")
    private String characterValueId;

    public String getPartNumber() {
        return partNumber;
    }

    /**
     * Returns this, so calls such as new ColorBean().setPartNumber(a).setCharacterName(b) can be
     * written as one expression.
     */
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
        return "ColorBean{" +
                "partNumber='" + partNumber + '\'' +
                ", characterValueName='" + characterValueName + '\'' +
                ", characterName='" + characterName + '\'' +
                ", imageShowFlag='" + imageShowFlag + '\'' +
                ", characterValueId='" + characterValueId + '\'' +
                '}';
    }
}

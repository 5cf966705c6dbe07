/*
 * Holds five strings: a part number, a character name, a value name, a value id and an image-show
 * flag. Gson maps them from JSON keys that match the field names. Setters return the bean itself
 * so calls can be chained, and toString prints every field.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import com.google.gson.annotations.SerializedName;

public class VersionBean {
    @SerializedName("partNumber")
    private String partNumber;
    @SerializedName("characterValueName")
    private String characterValueName;
    @SerializedName("characterName")
    private String characterName;
    /**
     * A flag held as text, not as a boolean, so callers compare the string. It stays null when the
     * JSON lacks the key or gives null.
     */
    @SerializedName("imageShowFlag")
    private String imageShowFlag;
    @SerializedName("characterValueId")
    private String characterValueId;


    /**
     * Null fields print as 'null' inside the quotes. A bean with only partNumber "A" set gives
     * VersionBean{partNumber='A', characterValueName='null', characterName='null',
     * imageShowFlag='null', characterValueId='null'}.
     */
    @Override
    public String toString() {
        return "VersionBean{" +
                "partNumber='" + partNumber + '\'' +
                ", characterValueName='" + characterValueName + '\'' +
                ", characterName='" + characterName + '\'' +
                ", imageShowFlag='" + imageShowFlag + '\'' +
                ", characterValueId='" + characterValueId + '\'' +
                '}';
    }

    public String getPartNumber() {
        return partNumber;
    }

    /**
     * Returns this so setters chain, as in new VersionBean().setPartNumber(p).setCharacterName(n).
     * This differs from the void setters of the other beans.
     */
    public VersionBean setPartNumber(String partNumber) {
        this.partNumber = partNumber;
        return this;
    }

    public String getCharacterValueName() {
        return characterValueName;
    }

    public VersionBean setCharacterValueName(String characterValueName) {
        this.characterValueName = characterValueName;
        return this;
    }

    public String getCharacterName() {
        return characterName;
    }

    public VersionBean setCharacterName(String characterName) {
        this.characterName = characterName;
        return this;
    }

    public String getImageShowFlag() {
        return imageShowFlag;
    }

    public VersionBean setImageShowFlag(String imageShowFlag) {
        this.imageShowFlag = imageShowFlag;
        return this;
    }


    public String getCharacterValueId() {
        return characterValueId;
    }

    public VersionBean setCharacterValueId(String characterValueId) {
        this.characterValueId = characterValueId;
        return this;
    }

}

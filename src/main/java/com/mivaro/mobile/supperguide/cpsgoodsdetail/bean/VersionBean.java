/*
 * Carries one version option's five text fields, which Gson fills from the JSON keys named in each
 * @SerializedName, and offers getters, chaining setters and a toString for logging.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import com.google.gson.annotations.SerializedName;

public class VersionBean {

    /**
     * The annotation ties the field to a fixed JSON key whatever the Java field is called; a key
     * missing from the JSON leaves its field null.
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
    /**
     * A null field prints as the text null inside the quotes rather than failing.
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
     * Each setter returns this, so calls can be chained as in new
     * VersionBean().setPartNumber(a).setCharacterName(b).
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

    /**
     * The flag is kept as raw text; nothing in this class parses it.
     */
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

/*
 * Gson model of one selectable product characteristic: part number, characteristic name, value
 * name and value id, plus an image-show flag. Fields are bound to JSON keys through
 * @SerializedName. The setters return this, so several can be chained. toString first asks
 * Robust's PatchProxy for a result and returns it when supported; otherwise it builds a text
 * listing all five fields.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VersionBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every field is a String, so a flag such as imageShowFlag is kept as text exactly as it
     * arrives, not as a boolean.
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

    @Override
    public String toString() {
        // A supported proxy result is returned directly in place of the text built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26115, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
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
     * Returns this so that calls such as setPartNumber(a).setCharacterName(b) can be chained.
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

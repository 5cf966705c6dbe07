/*
 * Gson maps the five JSON keys named in @SerializedName onto private string fields describing one
 * color option of a product, and each setter returns this so values can be set in a chain.
 * toString lists all five fields, first letting a Robust patch supply the text through
 * changeQuickRedirect.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 颜色实体类
 */
public class ColorBean {
    /**
     * Patch hook read only by toString; when no patch handles the call, the built-in string is
     * returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * partNumber : 0000000005345704
     * characterValueName : 沉浸灰
     * characterName : 颜色
     * imageShowFlag : 0
     * characterValueId : SVT3000010FF201814
     */

    @SerializedName("partNumber")
    private String partNumber;
    @SerializedName("characterValueName")
    private String characterValueName;
    @SerializedName("characterName")
    private String characterName;
    /**
     * imageShowFlag is kept as text, as in the sample value "0", and is not parsed to a number or
     * boolean.
     */
    @SerializedName("imageShowFlag")
    private String imageShowFlag;
    @SerializedName("characterValueId")
    private String characterValueId;

    public String getPartNumber() {
        return partNumber;
    }

    /**
     * Returning this lets callers write new ColorBean().setPartNumber(a).setCharacterName(b) in
     * one expression.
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26105, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null field prints as the word null inside the quotes, for example partNumber='null'.
        return "ColorBean{" + "partNumber='" + partNumber + '\'' + ", characterValueName='" + characterValueName + '\'' + ", characterName='" + characterName +
                '\'' + ", imageShowFlag='" + imageShowFlag + '\'' + ", characterValueId='" + characterValueId + '\'' + '}';
    }
}

/*
 * A serializable snapshot of one JSON tag entry from the comment lottery reply. The constructor
 * fills every field in one step, and a few getters read them back.
 */
package com.mivaro.mobile.ebuy.quickevaluation.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class ModelElement implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ties the serialized form to this id; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 65684131465L;
    private String color;
    private String elementDesc;
    private String elementName;
    private boolean isNoExposured = true;
    private String linkUrl;
    private String modelFullCode;
    private String picUrl;
    private String productSpecialFlag;
    private String trickPoint;

    /**
     * json must not be null. Each field is read with optString, so an absent key gives an empty
     * string rather than null, and a non-string value is stored as its text form.
     */
    public ModelElement(JSONObject json) {
        this.modelFullCode = json.optString("modelFullCode");
        this.elementDesc = json.optString("elementDesc");
        this.elementName = json.optString("elementName");
        this.linkUrl = json.optString("linkUrl");
        this.picUrl = json.optString("picUrl");
        this.productSpecialFlag = json.optString("productSpecialFlag");
        this.trickPoint = json.optString("trickPoint");
        this.color = json.optString("color");
    }

    public String getElementDesc() {
        return this.elementDesc;
    }

    public String getElementName() {
        return this.elementName;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getProductSpecialFlag() {
        return this.productSpecialFlag;
    }
}

/*
 * Holds the strings and ints of one tag entry as a Serializable bean with a getter and setter per
 * field and no logic. It has the same fields as the element beans in this package plus
 * modelFullCode. Instances can sit inside a NewPromotion list and be serialized along with it.
 */
package com.mivaro.mobile.ebuy.member.login.loginb.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TagItem implements Serializable {


    /**
     * Static, so it is shared by every instance and left out of Java serialization. Nothing in
     * this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each String field other than modelFullCode is null until its setter runs, so readers must
     * allow for null.
     */
    private String bakUrl;
    private String color;
    private String elementDesc;
    private String elementName;
    /**
     * The int fields default to 0, so a missing value looks the same as an explicit 0.
     */
    private int elementType;
    private int linkType;
    private String linkUrl;
    private int modelFullId;
    /**
     * Starts as "" rather than null, so getModelFullCode returns an empty string on a fresh
     * object. setModelFullCode(null) can still make it return null.
     */
    private String modelFullCode = "";
    private String picUrl;
    private String productSpecialFlag;
    private int sequence;
    private int templateFullId;
    private String trickPoint;

    public String getBakUrl() {
        return bakUrl;
    }

    /**
     * Setters store the value unchanged, with no null check or validation.
     */
    public void setBakUrl(String bakUrl) {
        this.bakUrl = bakUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getElementDesc() {
        return elementDesc;
    }

    public void setElementDesc(String elementDesc) {
        this.elementDesc = elementDesc;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getModelFullId() {
        return modelFullId;
    }

    public void setModelFullId(int modelFullId) {
        this.modelFullId = modelFullId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTemplateFullId() {
        return templateFullId;
    }

    public void setTemplateFullId(int templateFullId) {
        this.templateFullId = templateFullId;
    }

    public String getTrickPoint() {
        return trickPoint;
    }

    public void setTrickPoint(String trickPoint) {
        this.trickPoint = trickPoint;
    }

    public String getModelFullCode() {
        return modelFullCode;
    }

    /**
     * Stores any value, including null, without checks.
     */
    public void setModelFullCode(String modelFullCode) {
        this.modelFullCode = modelFullCode;
    }

}

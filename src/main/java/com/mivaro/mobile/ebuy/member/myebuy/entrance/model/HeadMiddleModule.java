/*
 * Represents one header or middle-area tile with a name, description, picture, link, count, color,
 * trick point and red-point flag. It is either filled from a JSON object or built empty and then
 * set field by field. The public FLAG_ constants are fixed Chinese label strings kept alongside
 * the tile data. The JSON constructor fills seven string fields only, so picID, elementNum and
 * isRedPoint keep their defaults of 0, null and false unless their setters are used.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import java.io.Serializable;

import org.json.JSONObject;

public class HeadMiddleModule implements Serializable {
    /**
     * 关注
     */
    public static final String FLAG_ATTENTION = "关注";
    /**
     * 足迹
     */
    public static final String FLAG_FOOTPRINT = "足迹";
    /**
     * 卡券包
     */
    public static final String FLAG_CARD_COUPON = "卡券包";
    /**
     * 优惠券
     */
    public static final String FLAG_CARD_COUPON2 = "优惠券";
    /**
     * 津贴
     */
    public static final String FLAG_BOUNTY = "津贴";
    /**
     * 云钻
     */
    public static final String FLAG_GET_CLOUD = "云钻";
    /**
     * 商品关注
     */
    public static final String FLAG_GOOD_ATTENTION = "商品关注";
    /**
     * 店铺关注
     */
    public static final String FLAG_SHOP_ATTENTION = "店铺关注";
    /**
     * 常购商品
     */
    public static final String FLAG_OFTEN_BUY_GOODS = "常购商品";
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 652541465L;
    /**
     * Stays 0 unless setPicID is called, because the JSON constructor never sets it.
     */
    private int picID;
    private String picUrl;

    /**
     * Starts as an empty string rather than null, so the no-argument constructor and the null-JSON
     * path both give a non-null name. The JSON constructor overwrites it with optString, which is
     * also never null.
     */
    private String elementName = "";
    private String elementDesc;
    private String linkUrl;
    /**
     * Null until setElementNum runs; neither constructor assigns it.
     */
    private String elementNum;
    private String color;
    private String productSpecialFlag;
    private String trickPoint;
    /**
     * Defaults to false and changes only through setRedPoint.
     */
    private boolean isRedPoint;

    public String getColor() {
        return color;
    }

    public String getElementDesc() {
        return elementDesc;
    }

    public String getElementName() {
        return elementName;
    }

    public String getElementNum() {
        return elementNum;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPicID() {
        return picID;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public String getTrickPoint() {
        return trickPoint;
    }

    public boolean isRedPoint() {
        return isRedPoint;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setElementDesc(String elementDesc) {
        this.elementDesc = elementDesc;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setElementNum(String num) {
        this.elementNum = num;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicID(int picID) {
        this.picID = picID;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }

    public void setRedPoint(boolean redPoint) {
        isRedPoint = redPoint;
    }

    public void setTrickPoint(String trickPoint) {
        this.trickPoint = trickPoint;
    }

    public HeadMiddleModule(JSONObject jsonObject) {
        // A null object leaves every field at its default: elementName stays empty and the other
        // strings stay null.
        if (jsonObject == null) {
            return;
        }
        // optString turns any missing key into an empty string, so these seven fields are never
        // null after this path.
        color = jsonObject.optString("color");
        elementDesc = jsonObject.optString("elementDesc");
        elementName = jsonObject.optString("elementName");
        linkUrl = jsonObject.optString("linkUrl");
        picUrl = jsonObject.optString("picUrl");
        productSpecialFlag = jsonObject.optString("productSpecialFlag");
        trickPoint = jsonObject.optString("trickPoint");
    }

    /**
     * Empty tile for callers that fill its fields through the setters.
     */
    public HeadMiddleModule() {
    }
}

/*
 * Describes one floor entry with a name, link, icon, description, codes, a trick point and an
 * optional list of sub-items. It inherits from MyEbuyBaseModel an item type, which the
 * constructors set. The no-argument constructor fixes the type at 54, and the other takes the type
 * from the caller, so the same class can back several item types. All other fields are filled
 * through setters after construction.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import java.io.Serializable;
import java.util.List;

public class EbuyFloorItem extends MyEbuyBaseModel implements Serializable {
    private static final long serialVersionUID = -3044772768310379004L;
    private List<EbuyFloorSubItem> subItems;
    private String name;
    private String linkUrl;
    private String iconUrl;
    /**
     * A boxed Integer, so getCode returns null until setCode runs; unboxing it into an int before
     * then throws NullPointerException.
     */
    private Integer code;
    /**
     * Spelled modecode here but accessed through getModeCode and setModeCode.
     */
    private String modecode;
    private String descContent;
    private String productSpecialFlag;
    private String trickPoint;

    public EbuyFloorItem() {
        // Default item type used when the caller gives none.
        setItemType(54);
    }

    public EbuyFloorItem(int ebuyFoorItemType) {
        setItemType(ebuyFoorItemType);
    }

    public String getDescContent() {
        return descContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public List<EbuyFloorSubItem> getSubItems() {
        return subItems;
    }

    public String getModeCode() {
        return modecode;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTrickPoint() {
        return trickPoint;
    }

    public void setTrickPoint(String trickPoint) {
        this.trickPoint = trickPoint;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference without copying it, and null is accepted.
     */
    public void setSubItems(List<EbuyFloorSubItem> subItems) {
        this.subItems = subItems;
    }

    public void setModeCode(String modeCode) {
        this.modecode = modeCode;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }
}

/*
 * Serializable child entry of a floor item; its link, name and special-product flag are read and
 * written through getters and setters.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import java.io.Serializable;

public class EbuyFloorSubItem implements Serializable {
    private static final long serialVersionUID = -331250101940525730L;
    /**
     * Each field is null until its setter runs.
     */
    private String linkUrl, descContent, name, iconUrl,productSpecialFlag;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }
}

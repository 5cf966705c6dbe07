/*
 * Bundles a title, a link URL and a list of TagItem entries into one Serializable object. The
 * title and list are fixed by the constructor, while the link can be changed later through its
 * setter.
 */
package com.mivaro.mobile.ebuy.member.login.loginb.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class NewPromotion implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private String linkUrl;
    private String promotionTitle;
    private List<TagItem> tagList;

    /**
     * Stores the list reference itself without copying it. Later changes the caller makes to that
     * list are visible through getList, and null is stored as given.
     */
    public NewPromotion(String promationTitle, String linkUrl, List<TagItem> list) {
        this.promotionTitle = promationTitle;
        this.linkUrl = linkUrl;
        this.tagList = list;
    }

    public String getPromationTitle() {
        return promotionTitle;
    }

    public List<TagItem> getList() {
        return tagList;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}

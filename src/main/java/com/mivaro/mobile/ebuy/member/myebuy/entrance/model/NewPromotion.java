/*
 * Serializable promotion card data: a title, a link URL and a tag list fixed at construction, plus
 * a background URL that is set afterwards.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;

import java.io.Serializable;
import java.util.List;

public class NewPromotion implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3613213465L;
    private String           bgUrl;
    private String           promationTitle;
    private String           linkUrl;
    /**
     * No setter exists, so this reference is fixed after construction, but whoever holds the list
     * can still change its contents.
     */
    private List<TagItem> list;

    /**
     * bgUrl is not a constructor argument and stays null until setBgUrl is called.
     */
    public NewPromotion(String promationTitle, String linkUrl, List<TagItem> list) {
        this.promationTitle = promationTitle;
        this.linkUrl = linkUrl;
        this.list = list;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public List<TagItem> getList() {
        return this.list;
    }

    public String getPromationTitle() {
        return this.promationTitle;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}

/*
 * A gift entry holding a link and a title beside the inherited type, filled through plain setters
 * with no checks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import com.meituan.robust.ChangeQuickRedirect;

public class GiftLinkItem extends GiftItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String link;
    private String title;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * A gift entry carrying an image URL and a name on top of GiftItem's type string.
 * NewPersonGiftView uses the shorter banner height when the first item is one of these.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import com.meituan.robust.ChangeQuickRedirect;

public class BannerGiftItem extends GiftItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imageUrl;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Stores a coupon card whose entries are QuanInfo objects, along with a code used as the main
 * title and a subtitle. setUrl writes the inherited url field, which getMoreText returns.
 * openCustomCard first asks PatchProxy whether a Robust patch handles the call and otherwise runs
 * the parent method.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.CardItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponCardE extends CardItem {
    /**
     * Assigned by Robust at runtime when a patch for this class loads; openCustomCard passes it to
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private String subtitle;

    /**
     * Initialised empty; setItems replaces it with the caller's list reference rather than a copy.
     */
    private List<QuanInfo> items = new ArrayList<>();

    @Override
    public String getMainTitle() {
        return code;
    }

    @Override
    public String getSubTitle() {
        return subtitle;
    }

    public List<QuanInfo> getItems() {
        return items;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public void setItems(List<QuanInfo> items) {
        this.items = items;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the url set by setUrl, so the value is null until that call.
     */
    @Override
    public String getMoreText() {
        return url;
    }

    @Override
    public void openCustomCard() {
        // An installed Robust patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3774, new Class[0], void.class).isSupported) {
            return;
        }
        super.openCustomCard();
    }
}

/*
 * Holds a coupon card's code, returned as the main title, along with a subtitle, extra text,
 * validity, rule and range strings, and a list of CouponItemB entries. Unlike the sibling cards it
 * has no note field. Each string is stored by its setter and returned unchanged, with nothing
 * tying validity, rule and range together or checking their format. setUrl writes the inherited
 * url field that getMoreText returns, and openCustomCard reaches the parent only when no Robust
 * patch takes the call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.CardItem;

import java.util.ArrayList;
import java.util.List;

public class CouponCardJ extends CardItem {
    /**
     * Robust fills this in when a patch for this class loads; openCustomCard hands it to
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private String subtitle;
    private String extra;
    private String validity;
    private String rule;
    private String range;

    /**
     * Empty until setItems runs, so iterating getItems is safe by default.
     */
    private List<CouponItemB> items = new ArrayList<>();

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRange(String range) {
        this.range = range;
    }

    @Override
    public String getMainTitle() {
        return code;
    }

    @Override
    public String getSubTitle() {
        return subtitle;
    }

    public List<CouponItemB> getItems() {
        return items;
    }

    public String getExtra() {
        return extra;
    }

    public String getValidity() {
        return validity;
    }

    public String getRule() {
        return rule;
    }

    public String getRange() {
        return range;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Keeps the caller's list itself; later changes the caller makes to that list show through
     * getItems.
     */
    public void setItems(List<CouponItemB> items) {
        this.items = items;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the url stored by setUrl in the inherited field.
     */
    @Override
    public String getMoreText() {
        return url;
    }

    @Override
    public void openCustomCard() {
        // An installed Robust patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3776, new Class[0], void.class).isSupported) {
            return;
        }
        super.openCustomCard();
    }
}

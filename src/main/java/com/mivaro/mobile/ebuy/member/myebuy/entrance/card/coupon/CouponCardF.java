/*
 * Keeps one coupon card's content: a code that serves as the main title, a subtitle, note and
 * extra strings, and a list of CouponItemB entries. Setters store values as given, and getters
 * return them unchanged. The inherited url field links setUrl to getMoreText. openCustomCard runs
 * the parent method unless a Robust patch handles it first.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.CardItem;

import java.util.ArrayList;
import java.util.List;

public class CouponCardF extends CardItem {
    /**
     * Written by Robust when a patch for this class loads; PatchProxy reads it whenever
     * openCustomCard runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private String subtitle;
    private String note;
    private String extra;

    /**
     * Empty by default so reading items before setItems yields a list, not null.
     */
    private List<CouponItemB> items = new ArrayList<>();

    public void setExtra(String extra) {
        this.extra = extra;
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

    public String getNote() {
        return note;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores the caller's list reference without copying, so a later setItems(null) makes getItems
     * return null.
     */
    public void setItems(List<CouponItemB> items) {
        this.items = items;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Mirrors the url value held in the inherited field, which is null until setUrl runs.
     */
    @Override
    public String getMoreText() {
        return url;
    }

    @Override
    public void openCustomCard() {
        // An installed Robust patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3775, new Class[0], void.class).isSupported) {
            return;
        }
        super.openCustomCard();
    }
}

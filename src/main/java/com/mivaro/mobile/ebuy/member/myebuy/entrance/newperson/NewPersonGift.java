/*
 * Holds the data NewPersonGiftView binds: a main image and link, a list of gift items, a countdown
 * length in milliseconds, and a save-money image and link.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class NewPersonGift {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private String mainImageUrl;
    private String mainLink;
    /**
     * Starts as an empty list, so getItems() stays non-null unless setItems is given null. The
     * view calls isEmpty() on it and hides itself when the list is empty.
     */
    private List<GiftItem> items = new ArrayList<GiftItem>();
    /**
     * The view shows its timer only when this is above 0; a value of 0 or below hides it.
     */
    private long countdownMillis;
    private String saveMoneyImageUrl;
    private String saveMoneyLink;

    public void setCountdownMillis(long countdownMillis) {
        this.countdownMillis = countdownMillis;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setItems(List<GiftItem> items) {
        this.items = items;
    }

    public void setMainLink(String mainLink) {
        this.mainLink = mainLink;
    }

    public List<GiftItem> getItems() {
        return items;
    }

    public void setSaveMoneyImageUrl(String saveMoneyImageUrl) {
        this.saveMoneyImageUrl = saveMoneyImageUrl;
    }

    public String getSaveMoneyImageUrl() {
        return saveMoneyImageUrl;
    }

    public void setSaveMoneyLink(String saveMoneyLink) {
        this.saveMoneyLink = saveMoneyLink;
    }

    public String getSaveMoneyLink() {
        return saveMoneyLink;
    }

    public long getCountdownMillis() {
        return countdownMillis;
    }

    public String getMainLink() {
        return mainLink;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }
}

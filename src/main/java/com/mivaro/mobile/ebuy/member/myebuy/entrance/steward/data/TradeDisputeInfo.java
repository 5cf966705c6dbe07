/*
 * Trade-dispute card item whose summary is built from price, quantity and an extra note rather
 * than stored whole. Price and quantity form a grey lead-in and the extra text follows in orange.
 * All fields start as empty strings and no countdown is reported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.StewardItem;

/**
 * 交易纠纷
 *
 */
public class TradeDisputeInfo extends StewardItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String title = "";
    private String imagePath = "";
    /**
     * Kept as strings and concatenated without parsing, so the displayed text is exactly what the
     * setters received.
     */
    private String quantity = "";
    private String price = "";
    private String extra = "";
    private String targetUrl = "";
    private String subtitle = "";

    @Override
    public String getImageUrl() {
        return imagePath;
    }

    @Override
    public SpannableString getStyledSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4097, new Class[0], SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // With price "12.5", quantity "2" and extra "pending", priceQuantity is "¥ 12.5 x2" (9
        // characters) and sumString is "¥ 12.5 x2 pending".
        String priceQuantity = "¥ " + price + " x" + quantity;
        String sumString = priceQuantity + " " + extra;
        SpannableString spannable = new SpannableString(sumString);
        // Grey runs from 0 to length exclusive, which is "¥ 12.5 x2" in the example.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, priceQuantity.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Orange starts at index 9 in that example and runs to the end, covering the separating
        // space and the extra text; with an empty extra it covers only the space.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5500")), priceQuantity.length(),
                sumString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public long getCountdownMillis() {
        // Zero keeps the view holder's timer row hidden for this card.
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPlaceholder(String placeholder) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getTrackId() {
        // Fixed id sent with the exposure and click events from the view holder.
        return "139350002";
    }

}

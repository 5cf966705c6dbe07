/*
 * Phone top-up card item holding an image path, title, summary, subtitle and target URL set
 * through its setters. The view holder loads the image path as given, paints the whole summary
 * orange and shows no timer, since getCountdownMillis returns 0.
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
 * 话费充值
 *
 */
public class PhoneChargeInfo extends StewardItem {

    /**
     * Robust patch hook used by getStyledSummary.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imagePath;
    private String title;
    private String summary;
    private String targetUrl;
    private String subtitle;

    @Override
    public long getCountdownMillis() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getImageUrl() {
        // Returned without a prefix, so whatever the setter received is exactly what the image
        // loader gets.
        return imagePath;
    }

    @Override
    public SpannableString getStyledSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4093, new Class[0], SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // Orange (#FF5500) covers the full summary; summary has to be set first, since its length
        // bounds the span.
        SpannableString spannable = new SpannableString(summary);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5500")), 0, summary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getType() {
        // Type 0 is what the listener would receive when a countdown ends, though this card never
        // starts one.
        return 0;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    @Override
    public String getTrackId() {
        // Fixed id sent with the exposure and click events from the view holder.
        return "139350005";
    }
}

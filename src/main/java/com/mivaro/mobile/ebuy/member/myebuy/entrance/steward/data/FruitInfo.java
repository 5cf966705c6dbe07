/*
 * Card item with a CMS-hosted image, a title, a grey summary and a subtitle, filled through
 * setters and read by the view holder through the StewardItem getters. It reports no countdown,
 * type 0 and a fixed track id, so the holder hides its timer and its click and exposure events
 * carry that id.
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
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class FruitInfo extends StewardItem {

    /**
     * Robust patch hook checked by the patchable getters here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String imagePath;
    private String summary;
    private String title;
    private String subtitle;
    private String targetUrl;

    @Override
    public String getImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4091, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the stored path to the CMS image prefix, unlike the other item classes here,
        // which return their path unchanged.
        return ImageUrlBuilder.getCMSImgPrefixURI() + imagePath;
    }

    @Override
    public SpannableString getStyledSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4092, new Class[0], SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // Colours the whole summary grey (#999999); summary has to be set first, since the span
        // end is summary.length().
        SpannableString spannable = new SpannableString(summary);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, summary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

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

    @Override
    public long getCountdownMillis() {
        // Zero tells the view holder to hide the timer row and start no countdown.
        return 0;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {

        this.summary = summary;
    }

    public void setTargetUrl(String targetUrl) {

        this.targetUrl = targetUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getTrackId() {
        // Fixed id sent with both the exposure and the click events from the view holder.
        return "139350006";
    }
}

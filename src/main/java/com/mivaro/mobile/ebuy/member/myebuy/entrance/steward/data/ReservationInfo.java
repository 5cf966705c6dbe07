/*
 * Reservation card item, the only one here with a settable countdown: the value given to
 * setCountdownMillis is what the view holder counts down from on each bind, and a nonzero value
 * shows the timer row. When that countdown ends the holder passes getType(), here 1, to its
 * listener, which sets this card apart from the others returning 0. The summary is drawn fully
 * grey.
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
 * 预约
 *
 */
public class ReservationInfo extends StewardItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String summary;
    private String subtitle;
    private String imagePath;
    private String targetUrl;
    /**
     * Milliseconds left at bind time; the default 0 means no timer, and the holder would show
     * 90061000 as 1天 01:01:01.
     */
    private long countdownMillis;

    @Override
    public String getImageUrl() {
        return imagePath;
    }

    @Override
    public SpannableString getStyledSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4096, new Class[0], SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        SpannableString spannable = new SpannableString(summary);
        // Grey (#999999) across the whole summary; summary has to be set first, since its length
        // bounds the span.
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
        return countdownMillis;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCountdownMillis(long countdownMillis) {
        this.countdownMillis = countdownMillis;
    }

    @Override
    public int getType() {
        // Passed to StewardItemListener.onPositionSelected when this card's countdown finishes.
        return 1;
    }

    @Override
    public String getTrackId() {
        // Fixed id sent with the exposure and click events from the view holder.
        return "139350001";
    }

}

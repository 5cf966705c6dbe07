/*
 * Card item whose summary and track id depend on a string type code. Code "4" builds the summary
 * from three string resources around hint and value and uses one track id; any other code uses the
 * stored summary and a second id. Every field defaults to an empty string, so getters return ""
 * rather than null until set. The summary is orange in both cases and no countdown is reported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.StewardItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;

public class RXFInfo extends StewardItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String imagePath = "";
    private String hint = "";
    private String summary = "";
    private String subtitle = "";
    private String targetUrl = "";
    private String value = "";
    /**
     * String code compared with "4" in getStyledSummary and getTrackId; separate from the int that
     * getType returns.
     */
    private String type = "";
    private String title = "";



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
        return imagePath;
    }

    @Override
    public SpannableString getStyledSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4094, new Class[0], SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        SpannableString spannable;
        //类型为"4"时拼接资源文案与 hint、value
        if (TextUtils.equals("4", type)) {
            // Order is resource 63, hint, resource 64, a space, resource 65, then value; with hint
            // "A" and value "B" the text is res63 + "A" + res64 + " " + res65 + "B".
            String sumString = TextFormatUtil.getString2(R.string.myebuy_content63) + hint + TextFormatUtil.getString2(R.string.myebuy_content64)
                    + " " + TextFormatUtil.getString2(R.string.myebuy_content65) + value;
            spannable = new SpannableString(sumString);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5500")), 0, sumString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // With the default empty summary the span covers zero characters and the row shows no
            // text.
            spannable = new SpannableString(summary);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5500")), 0, summary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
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

    public void setValue(String value) {
        this.value = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String getTrackId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4095, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.equals("4", type)) {
            return "139350003";
        } else {
            return "139350004";
        }
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setType(String type) {
        this.type = type;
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

    @Override
    public int getType() {
        // Always 0 whatever the string type code holds.
        return 0;
    }
}

/*
 * Builds the repayment feed card from JSON in one of two modes chosen by the received flag. When
 * the flag equals "1", the message is the styled bill amount and repayment fields are read;
 * otherwise the message is the bolded prompt text. Both modes then require a jump URL, guide text,
 * a message, a background image and at least two complete market positions. The first two valid
 * positions are copied into the preallocated firstPosition and secondPosition items. The pageId
 * set per mode and per position is what WaywardPayHolder and WaywardPayOperateView report to
 * EventTracker; on a false return, fields set before the failing check keep their values.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户推流数据类 waywardPayData
 */
public class WaywardPayData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String backgroundImage;
    private String repaymentMsg;
    private String repaymentDay;
    private String received;
    private String guideMsg;
    /**
     * Allocated up front and filled in place by parseResponse, so the getters never return null.
     * If parsing fails early, these items' own fields stay null.
     */
    private WaywardPayItem firstPosition = new WaywardPayItem();
    private WaywardPayItem secondPosition = new WaywardPayItem();
    private String pageId;
    private String billStatusText;
    private String jumpUrl;
    /**
     * Built in either branch; the later TextUtils.isEmpty check rejects an empty one.
     */
    private SpannableString message;

    WaywardPayData() {
    }

    @Override
    public boolean parseResponse(JSONObject jsonObject, SuningJsonTask suningJsonTask) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, suningJsonTask}, this, changeQuickRedirect, false, 4907, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        received = jsonObject.optString("received");
        // Any value other than "1", including a missing key, takes the not-received branch.
        if (TextUtils.equals("1", received)) {
            //已收到
            String price = jsonObject.optString("billTotalAmt");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(7.0f / 15);
            // The spans below assume the formatted string starts with the price and has at least
            // one character after it. Their ends are computed from price.length(), and
            // SpannableString.setSpan throws IndexOutOfBoundsException for an end past the
            // string's length.
            message = SpannableString.valueOf(BaseModule.getApplication().getString(R.string.myebuy_member_code_pay_success_pay_price, price));
            // Worked case: price "128.50" has length 6, so indexes 0 to 5 get 0.7 size and index 6
            // gets 7/15, about 0.47.
            message.setSpan(sizeSpan, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(sizeSpan2, price.length(), price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The price is bold and the following character is normal, using the same ranges as
            // the size spans.
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            StyleSpan normal = new StyleSpan(Typeface.NORMAL);
            message.setSpan(bold, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(normal, price.length(), price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            repaymentMsg = jsonObject.optString("repaymentMsg");
            repaymentDay = jsonObject.optString("repaymentDay");
            backgroundImage = jsonObject.optString("backGroundImageHad");
            // billStatusText is set only when billStatus equals "5"; otherwise it stays null and
            // the holder hides hintText.
            if (TextUtils.equals("5", jsonObject.optString("billStatus"))) {
                billStatusText = ResourceUtils.getString(R.string.myebuy_content43);
            }
            // Tracking id for the received mode; the holder passes it to EventTracker for both
            // exposure and click.
            pageId = "139082748";
            // repaymentMsg is required only in this branch; the other branch never sets it, so it
            // stays null there.
            if (TextUtils.isEmpty(repaymentMsg)) {
                return false;
            }
        } else {
            //未收到
            String notRecivedMsg = jsonObject.optString("promptMsg");
            // A relative size of 1 leaves the text at normal size, and the whole prompt is bolded.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1);
            message = SpannableString.valueOf(notRecivedMsg);
            message.setSpan(sizeSpan, 0, notRecivedMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            message.setSpan(bold, 0, notRecivedMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The background URL comes from a different key in each branch.
            backgroundImage = jsonObject.optString("backGroundImageNot");
            pageId = "139082749";
        }
        guideMsg = jsonObject.optString("guideMsg");
        jumpUrl = jsonObject.optString("jumpUrl");
        // An empty promptMsg is rejected here, through the message check.
        if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(guideMsg) ||
                TextUtils.isEmpty(message) || TextUtils.isEmpty(backgroundImage)) {
            return false;
        }

        JSONArray positions = jsonObject.optJSONArray("marketPosition");
        // Exits before the loop, since fewer than two raw entries can never yield two valid
        // positions.
        if (positions == null || positions.length() < 2) {
            return false;
        }
        int length = positions.length();
        //数据解析
        List<WaywardPayItem> positionList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            JSONObject item = positions.optJSONObject(i);
            String url = item.optString("positionUrl");
            String icon = item.optString("icon");
            String name = item.optString("positionName");
            String label = item.optString("label");
            // Entries lacking a URL, an icon or a name are dropped; label may be empty.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(icon) || TextUtils.isEmpty(name)) {
                continue;
            }
            WaywardPayItem data = new WaywardPayItem();
            data.setPositionUrl(url);
            data.setIcon(icon);
            data.setPositionName(name);
            data.setLabel(label);
            positionList.add(data);
        }
        // Checked again after filtering. Three entries with one missing its icon still pass, but
        // two entries with one missing do not.
        if (positionList.size() < 2) {
            return false;
        }
        //数据组织为2个
        WaywardPayItem fpData = positionList.get(0);
        firstPosition.setPositionUrl(fpData.getPositionUrl());
        firstPosition.setIcon(fpData.getIcon());
        // The name and label pass through TextInputHelper.truncateToWidth, with limits of 8 and 6.
        firstPosition.setPositionName(TextInputHelper.truncateToWidth(fpData.getPositionName(), 8));
        firstPosition.setLabel(TextInputHelper.truncateToWidth(fpData.getLabel(), 6));
        // Each slot has its own tracking id, which WaywardPayOperateView reports on exposure and
        // on click.
        firstPosition.setPageId("139082750");

        fpData = positionList.get(1);
        secondPosition.setPositionUrl(fpData.getPositionUrl());
        secondPosition.setIcon(fpData.getIcon());
        secondPosition.setPositionName(TextInputHelper.truncateToWidth(fpData.getPositionName(), 8));
        secondPosition.setLabel(TextInputHelper.truncateToWidth(fpData.getLabel(), 6));
        secondPosition.setPageId("139082751");
        return true;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public SpannableString getMessage() {
        return message;
    }

    public String getRepaymentMsg() {
        return repaymentMsg;
    }

    public String getPageId() {
        return pageId;
    }

    public WaywardPayItem getFirstPosition() {
        return firstPosition;
    }

    public WaywardPayItem getSecondPosition() {
        return secondPosition;
    }

    /**
     * Raw flag string; the holder compares it with "1" again to pick the guide text color.
     */
    public String getReceived() {
        return received;
    }

    public String getGuideMsg() {
        return guideMsg;
    }

    public String getBillStatusText() {
        return billStatusText;
    }

    public String getRepaymentDay() {
        return repaymentDay;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}

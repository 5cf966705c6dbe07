/*
 * Holds one trade-dispute card for the feed stream and builds it from a JSON object. parseResponse
 * reads each field with optString and rejects the card as soon as a required value is empty. Along
 * the way it rewrites the sale count, the order id and the unit price into display text. The
 * getters hand those prepared values to TradeDisputeHolder, which only copies them into views.
 * Every method first asks PatchProxy, using changeQuickRedirect, whether a replacement is
 * supported; if it is, that result is returned instead of running the method's own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.tradedispute;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class TradeDisputeData extends FeedStreamBaseData {
    /**
     * Shared by all instances and passed into each PatchProxy.proxy call, so a non-null redirect
     * can take over any method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId;
    private String shopName;
    private String icon;

    private String commodityName;
    private String saleCount;
    private String pictureUrl;
    private SpannableStringBuilder price;

    private String statusDesc;
    private String region1Icon;
    private String region1Url;

    private String text;

    private String region2Text;
    private String region2Url;

    private String region3Text;
    private String region3Icon;
    private String region3Url;

    /**
     * Package-private, so only code in this package can create instances; all fields stay null
     * until parseResponse assigns them.
     */
    TradeDisputeData() {
    }

    @Override
    public boolean parseResponse(JSONObject jsonObject, SuningJsonTask suningJsonTask) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, suningJsonTask}, this, changeQuickRedirect, false, 4901, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // optString yields an empty string for a missing key, so a missing key and "" are rejected
        // alike. A false return leaves every field assigned before the failing check holding its
        // new value.
        commodityName = jsonObject.optString("commodityName");
        if (TextUtils.isEmpty(commodityName)) {
            return false;
        }

        saleCount = jsonObject.optString("saleCount");
        if (TextUtils.isEmpty(saleCount)) {
            return false;
        }
        // The raw count is replaced by the formatted resource text, so getSaleCount never returns
        // the bare number; for example, "3" is substituted into myebuy_content46.
        saleCount = ResourceUtils.getString(R.string.myebuy_content46, saleCount);

        String cPrice = jsonObject.optString("unitPrice");
        if (TextUtils.isEmpty(cPrice)) {
            return false;
        }
        // The raw unitPrice stays a local; the field keeps only the styled SpannableStringBuilder
        // that PriceSpanFormatter.formatRmbPrice returns.
        price = PriceSpanFormatter.formatRmbPrice(cPrice);

        pictureUrl = jsonObject.optString("pictureUrl");
        if (TextUtils.isEmpty(pictureUrl)) {
            return false;
        }

        statusDesc = jsonObject.optString("statusDesc");
        if (TextUtils.isEmpty(statusDesc)) {
            return false;
        }
        // Not checked: region1Icon, like region3Icon, may be empty and the card still parses.
        region1Icon = jsonObject.optString("region1Icon");

        region1Url = jsonObject.optString("region1Url");
        if (TextUtils.isEmpty(region1Url)) {
            return false;
        }

        shopName = jsonObject.optString("shopName");
        if (TextUtils.isEmpty(shopName)) {
            return false;
        }

        icon = jsonObject.optString("icon");
        if (TextUtils.isEmpty(icon)) {
            return false;
        }

        orderId = jsonObject.optString("b2cOrderId");
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        // Like saleCount, the order id is stored already wrapped in the myebuy_content45 resource
        // text.
        orderId = ResourceUtils.getString(R.string.myebuy_content45, orderId);

        text = jsonObject.optString("text");
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        region2Text = jsonObject.optString("region2Text");
        if (TextUtils.isEmpty(region2Text)) {
            return false;
        }

        region2Url = jsonObject.optString("region2Url");
        if (TextUtils.isEmpty(region2Url)) {
            return false;
        }

        // Optional too; an empty icon URL does not reject the card.
        region3Icon = jsonObject.optString("region3Icon");

        region3Text = jsonObject.optString("region3Text");
        if (TextUtils.isEmpty(region3Text)) {
            return false;
        }

        region3Url = jsonObject.optString("region3Url");
        if (TextUtils.isEmpty(region3Url)) {
            return false;
        }

        // Reached only when all 14 checked keys held non-empty values.
        return true;
    }

    public String getRegion1Url() {
        return region1Url;
    }

    public String getRegion2Text() {
        return region2Text;
    }

    public String getRegion2Url() {
        return region2Url;
    }

    public String getRegion1Icon() {
        return region1Icon;
    }

    public String getRegion3Text() {
        return region3Text;
    }

    public String getRegion3Icon() {
        return region3Icon;
    }

    public String getRegion3Url() {
        return region3Url;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stays null on a fresh instance until parseResponse gets past the unitPrice check.
     */
    public SpannableStringBuilder getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getShopName() {
        return shopName;
    }
}

/*
 * Holds the header of a cart response, copied as strings from one flat JSON object. It covers the
 * cart id and success flag, delivery area codes and names, quantity and money amounts, display
 * switches and membership flags. The JSON constructor reads every field once and decodes only the
 * shop url; the no-argument constructor leaves every field null. The boolean getters turn single
 * flags into booleans: some match "1", some match "Y" and one matches a fixed code, and each
 * yields false when its flag is null. Each getter, and the url decoder, returns a PatchProxy
 * result when one is supported before running its own body.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class Cart1CloudHeadInfo extends Cart1BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tempCartId;
    private String customerNo;
    /**
     * Y: success, N: failure.
     */
    public String isSuccess;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    private String districtName;
    private String townCode;
    private String townName;
    public String cartTotalQty;
    /**
     * Fields without an access modifier are package-private, so only classes in this package can
     * read them.
     */
    String totalAmount;
    public String promotionAmount;
    String salesAmount;
    String freeShippingCode;
    String freeShippingAmount;
    String deliveryFeeAmount;
    public String payAmount;
    String taxFare;
    String specialFreeAmount;
    String freshFreeAmount;
    public String basicFare;
    String continuedFare;
    String orderMoney;
    String orderWeight;
    String isCompany;
    private String showChangeArea;
    private String realTimeMarketing;
    private String showQuickClean;
    private String showFavorite;
    private String showSuperFlag;
    /**
     * Y: paid member.
     */
    private String paidFlag;

    public String couDanRule;

    public String paidType;

    private String canApplyTrial;

    public String snHwgShopUrl;
    /**
     * Y: cart merge succeeded.
     */
    private String mergeFlag;


    public String ladderGiftTip;
    public String couponCoudanSwitch;

    /**
     * Leaves every field null, so each boolean getter returns false and the string fields read as
     * null.
     */
    Cart1CloudHeadInfo() {
    }

    /**
     * Expects every key at the top level of the object passed in; no nested object is looked up
     * here.
     */
    Cart1CloudHeadInfo(JSONObject json) {
        tempCartId = getString(json, "tempCartId");
        customerNo = getString(json, "customerNo");
        isSuccess = getString(json, "isSuccess");

        provinceCode = getString(json, "provinceCode");
        provinceName = getString(json, "provinceName");
        cityCode = getString(json, "cityCode");
        cityName = getString(json, "cityName");
        districtCode = getString(json, "districtCode");
        districtName = getString(json, "districtName");

        townCode = getString(json, "townCode");
        townName = getString(json, "townName");

        cartTotalQty = getString(json, "cartTotalQty");
        totalAmount = getString(json, "totalAmount");
        promotionAmount = getString(json, "promotionAmount");

        salesAmount = getString(json, "salesAmount");
        freeShippingCode = getString(json, "freeShippingCode");
        freeShippingAmount = getString(json, "freeShippingAmount");
        deliveryFeeAmount = getString(json, "deliveryFeeAmount");
        payAmount = getString(json, "payAmount");
        taxFare = getString(json, "taxFare");
        specialFreeAmount = getString(json, "specialFreeAmount");
        freshFreeAmount = getString(json, "freshFreeAmount");
        basicFare = getString(json, "basicFare");
        continuedFare = getString(json, "continuedFare");
        orderMoney = getString(json, "orderMoney");
        orderWeight = getString(json, "orderWeight");
        isCompany = getString(json, "isCompany");

        showChangeArea = getString(json, "showChangeArea");
        realTimeMarketing = getString(json, "realTimeMarketing");
        showQuickClean = getString(json, "showQuickClean");
        showFavorite = getString(json, "showFavorite");
        showSuperFlag = getString(json, "showSuperFlag");

        paidFlag = getString(json, "paidFlag");
        couDanRule = getString(json, "couDanRule");
        paidType = getString(json,"paidType");

        canApplyTrial = getString(json, "canApplyTrial");
        // The url is stored decoded, so a received "a%2Fb%3Fc%3Dd" is read from snHwgShopUrl as
        // "a/b?c=d".
        snHwgShopUrl = getSNHwgShopUrl(getString(json, "snHwgShopUrl"));

        mergeFlag = getString(json, "mergeFlag");
        ladderGiftTip = getString(json, "ladderGiftTip");
        couponCoudanSwitch = getString(json, "couponCoudanSwitch");
    }

    /**
     * URL-decodes the shop url; empty when missing or not decodable.
     */
    private static String getSNHwgShopUrl(String url) {
        // Because the method is static, the proxy call passes null in place of this and true as
        // its static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 9660, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Null and "" both skip decoding and return "", so this path never stores null in
            // snHwgShopUrl.
            if (!TextUtils.isEmpty(url)) {
                // URLDecoder also turns '+' into a space, so "a+b" becomes "a b".
                return URLDecoder.decode(url, "UTF-8");
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public boolean isShowChangeArea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9661, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Display switches use "1" as their on value, while paidFlag and mergeFlag use "Y".
        return "1".equals(showChangeArea);
    }

    public boolean isShowRealTimeMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9662, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(realTimeMarketing);
    }

    public boolean isSuperMember() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9663, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(paidFlag);
    }

    public boolean isShowFavoriten() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9664, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(showFavorite);
    }

    public boolean isShowQuickClean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9665, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(showQuickClean);
    }

    public boolean isShowSuperFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9666, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(showSuperFlag);
    }

    public boolean canApplyTrial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9667, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for an exact match with this code; any other value, including null, gives
        // false.
        return "A9200010".equals(canApplyTrial);
    }

    public boolean isMergeSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9668, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A mergeFlag of "N", or a missing one, gives false.
        return "Y".equals(mergeFlag);
    }
}

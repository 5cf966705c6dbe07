/*
 * Parses the mini-cart head JSON object into flat string fields (delivery area, display and
 * feature switches, fare and coupon flags), then derives cart totals from its amountList. The
 * constructor reads each key through the inherited getString. It builds amountInfoMap keyed by
 * each entry's list flag, and only then calls initAmountInfo. That method copies quantities and
 * amounts from the "01" entry and the platform quantity from the "02" entry. Accessors turn string
 * flags into booleans by exact string match, such as "1" or "Y", and replace empty or literal
 * "null" amounts with fixed defaults. The flag and amount methods first call PatchProxy and return
 * its result instead of running their body when it is marked supported.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ 新打包接口head Model
 */
public class Cart1CloudHeadInfo extends Cart1BaseModel {

    //商品凑单
    public static final int QS_COLLECT_TYPE = 1;
    //运费凑单
    public static final int YF_COLLECT_TYPE = 2;

    public static final int MJ_COLLECT_TYPE = 3;

    /**
     * Redirect handed to every PatchProxy.proxy call in this class; each call site passes its own
     * distinct int constant alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinkedHashMap<String, String> buttonMap;

    /**
     * Not read from the head object directly; set only by initAmountInfo from the "01" amountList
     * entry, so it stays null when that entry is absent.
     */
    public String cartTotalQty;

    public String tempCartId;
    private String customerNo;
    public String isSuccess;
    public String provinceCode;// 省code
    public String provinceName;// 省名称
    public String cityCode;// 市code
    public String cityName;// 市名称
    public String districtCode;// 区code
    private String districtName;// 区名称
    private String townCode;// 城镇code
    private String townName;// 城镇名称
    //凑运费
    String freeShippingCode;  //免邮以下提示：0/1

    String freeShippingAmount;  //免邮以下提示：差¥多少免运费
    String taxFare;   //商品总额（含运费+5.00）
    String specialFreeAmount;  //商品减免金额
    String freshFreeAmount;  //运费减免金额
    String isCompany;
    private String showChangeArea; //单品采修改区域 0隐藏，1显示

    //实时营销开关
    private String realTimeMarketingSwitch;
    private String showQuickClean;
    private String showFavorite;
    private String showSuperFlag; //显示超级会员标识
    private String paidFlag;//超市会员标志 ｛Y：是，N：否｝
    public String couDanRule;//购物车凑单规则
    public String paidType;//超市会员类型
    private String canApplyTrial;//超级会员卡是否可以申请免费试用 ﹛Y：是，N：否｝
    public String snHwgShopUrl;//自营店铺海外购返回的商品送至海关列表页Url
    private String mergeFlag;//登录下的合并标记 1:合并成功，0:合并失败
    public String ladderGiftTip;

    public String couponCoudanSwitch;
    public String hwgCobinCheckOutFlag;
    public String showCMWFlag;//购物车文案新开关

    public String recommendQuanSwitch;//补货券合并凑单开关

    public String advertiseSwitch;//匹配广告开关/setting/advertiseSwitch

    public String ct;//请求头：00:全量;0:精准;1:未成年人模式

    public String preTimeswitch;//预占流程优化开关:/setting/ModelsSwitch/preTimeswitch

    public String recommendCartSwitch;//推荐开关:/setting/ModelsSwitch/recommendCartSwitch

    private String tmToSettlementGrayMembers;//总额变价提示灰度用户名单

    private String amountWithOutTaxFareSwitch;//是否去除含有运费的税费价格（1：去除，0：不去除）

    private String topNoticeSwitch;//是否显示顶部通知（1：显示，0：不显示）

    public String couponAssistantNumber;//自定义凑券助手商品件数

    /**
     * 海外通用开关
     */
    public String overSeaCommonlySwitch;
    public String cartOneCheckLinkageSwitch;
    public String cartOneSuitMeetCutSwitch;
    public String recommendAdMergeFlag;
    public String characterFlag;//爆品打标功能开关
    public String priceReductionClassFlag;//爆品打标类型
    public String couponAssistantVersion;//优惠券改版老动画

    public String couponMergeFlag;//优惠券V1.2版优惠券合并的开关

    public String couponAssistantYiSwicth;//凑券助手忆项相关商品开关

    public String snSmallShopFusionSwitch;//苏宁专营店取消合并开关

    public String snSmallShopFusionDesc;//取消合并店铺提示语

    public String jumpUrl;//取消合并跳转地址

    public String recommendToDsmsFlag;//推荐跳转	0：历史凑单   1：优惠券凑单

    public String cartOneDialogInfoSwitch;//弹窗开关	0：关   1：开
    public String recommendListSwitch;//推荐开关	0：关   1：开
    public String cartOneFreightVoucherPrompt;//一方配运费券是否显示	0：不显示   1：显示
    public String fouthTownFlag;//四度配送地址开关
    public String cartOneCouponOptimizationSwitch;
    public String couponAssistantOptimizationSwitch;
    public String snSmallShopCount;//苏宁小店数量
    public String cartOnePurchasFlag;
    public String superProductPriceMsg;
    public String totalSuperProductPrice;

    public String freightFare;  //免运费旗舰店运费
    private String cfBasicFare;
    public String cfOrderMoney;
    private String cfcouDanSwitch;// 主流活动是否显示凑单订阅
    private String cfContinuedFare;
    public String cfCoudanFlag;
    private String csChannel;
    public String miniCartDeliveryFeeTips;
    private String miniCartFreeShippingTips;
    private String cfFreightFlag;
    private String sendFare;
    private String cfTotalAmount;
    private String cfMiniCartDifferenceAmount;
    private String miniFullReduction;
    private String carrefourRedeemSwitch;
    private String fourLevelPageCarrefourSwitch;
    public String cfFreightUrl;
    private String miniCartFraeRuleTips;
    private String calculateWeightSwitch;

    private String suspenseCouponSwitch;
    private String suspenseUnderLinedPriceSwitch;

    private String cfTotalWeight;//家乐福总重量
    private String needUpdateCartOne;//是否需要更新大购物车

    public String getSendFare() {
        return sendFare;
    }

    public String getCfTotalAmount() {
        return cfTotalAmount;
    }

    /**
     * Keyed by each amountList entry's list flag; stays null when amountList is missing or not an
     * array, and a repeated flag keeps only the last entry because HashMap.put overwrites.
     */
    private Map<String, Cart1AmountInfo> amountInfoMap;//24状态信息
    //汇总信息
    public String totalAmount;
    /**
     * Like totalAmount above and the fields below through orderWeight, filled only by
     * initAmountInfo from the "01" amount entry, never straight from the head object.
     */
    public String promotionAmount;
    String salesAmount;
    String deliveryFeeAmount;
    public String payAmount;
    public String payAmountWithOutTaxFare;
    public String basicFare;
    String continuedFare;
    String orderMoney;
    String orderWeight;

    /**
     * Quantity from the "02" amount entry; getCartTotalNum returns it for every cart type except
     * VEGETABLES.
     */
    private String ebuyPlatformTotalQty;

    /**
     * Leaves every instance field null, including the totals, so the amount getters fall back to
     * their defaults.
     */
    Cart1CloudHeadInfo() {
    }

    /**
     * Key names match the field names one to one, except amountList, which feeds amountInfoMap;
     * snHwgShopUrl is URL-decoded before it is stored.
     */
    Cart1CloudHeadInfo(JSONObject jsonObject) {
        tempCartId = getString(jsonObject, "tempCartId");
        customerNo = getString(jsonObject, "customerNo");
        isSuccess = getString(jsonObject, "isSuccess");
        provinceCode = getString(jsonObject, "provinceCode");
        provinceName = getString(jsonObject, "provinceName");
        cityCode = getString(jsonObject, "cityCode");
        cityName = getString(jsonObject, "cityName");
        districtCode = getString(jsonObject, "districtCode");
        districtName = getString(jsonObject, "districtName");
        townCode = getString(jsonObject, "townCode");
        townName = getString(jsonObject, "townName");

        freeShippingCode = getString(jsonObject, "freeShippingCode");
        freeShippingAmount = getString(jsonObject, "freeShippingAmount");
        taxFare = getString(jsonObject, "taxFare");
        specialFreeAmount = getString(jsonObject, "specialFreeAmount");
        freshFreeAmount = getString(jsonObject, "freshFreeAmount");
        isCompany = getString(jsonObject, "isCompany");
        showChangeArea = getString(jsonObject, "showChangeArea");
        realTimeMarketingSwitch = getString(jsonObject, "realTimeMarketingSwitch");//实时营销开关
        showQuickClean = getString(jsonObject, "showQuickClean");
        showFavorite = getString(jsonObject, "showFavorite");
        showSuperFlag = getString(jsonObject, "showSuperFlag");
        paidFlag = getString(jsonObject, "paidFlag");
        couDanRule = getString(jsonObject, "couDanRule");
        paidType = getString(jsonObject, "paidType");
        canApplyTrial = getString(jsonObject, "canApplyTrial");
        // Stored already decoded, so readers get a plain URL, or an empty string when the key is
        // empty or missing.
        snHwgShopUrl = getSNHwgShopUrl(getString(jsonObject, "snHwgShopUrl"));
        mergeFlag = getString(jsonObject, "mergeFlag");
        ladderGiftTip = getString(jsonObject, "ladderGiftTip");
        couponCoudanSwitch = getString(jsonObject, "couponCoudanSwitch");
        hwgCobinCheckOutFlag = getString(jsonObject, "hwgCobinCheckOutFlag");
        showCMWFlag = getString(jsonObject, "showCMWFlag");
        recommendQuanSwitch = getString(jsonObject, "recommendQuanSwitch");
        advertiseSwitch = getString(jsonObject, "advertiseSwitch");
        ct = getString(jsonObject, "ct");
        preTimeswitch = getString(jsonObject, "preTimeswitch");
        recommendCartSwitch = getString(jsonObject, "recommendCartSwitch");
        tmToSettlementGrayMembers = getString(jsonObject, "tmToSettlementGrayMembers");
        amountWithOutTaxFareSwitch = getString(jsonObject, "amountWithOutTaxFareSwitch");
        topNoticeSwitch = getString(jsonObject, "topNoticeSwitch");
        couponAssistantNumber = getString(jsonObject, "couponAssistantNumber");
        overSeaCommonlySwitch = getString(jsonObject, "overSeaCommonlySwitch");
        cartOneCheckLinkageSwitch = getString(jsonObject, "cartOneCheckLinkageSwitch");
        cartOneSuitMeetCutSwitch = getString(jsonObject, "cartOneSuitMeetCutSwitch");
        recommendAdMergeFlag = getString(jsonObject, "recommendAdMergeFlag");
        characterFlag = getString(jsonObject, "characterFlag");
        priceReductionClassFlag = getString(jsonObject, "priceReductionClassFlag");
        couponAssistantVersion = getString(jsonObject, "couponAssistantVersion");
        couponMergeFlag = getString(jsonObject, "couponMergeFlag");

        couponAssistantYiSwicth = getString(jsonObject, "couponAssistantYiSwicth");
        snSmallShopFusionSwitch = getString(jsonObject, "snSmallShopFusionSwitch");
        snSmallShopFusionDesc = getString(jsonObject, "snSmallShopFusionDesc");
        jumpUrl = getString(jsonObject, "jumpUrl");
        recommendToDsmsFlag = getString(jsonObject, "recommendToDsmsFlag");//推荐跳转
        cartOneDialogInfoSwitch = getString(jsonObject, "cartOneDialogInfoSwitch");
        recommendListSwitch = getString(jsonObject, "recommendListSwitch");
        cartOneFreightVoucherPrompt = getString(jsonObject, "cartOneFreightVoucherPrompt");
        fouthTownFlag = getString(jsonObject, "fouthTownFlag");   //四度行政划分开关 0：关，1：开
        cartOneCouponOptimizationSwitch = getString(jsonObject, "cartOneCouponOptimizationSwitch");
        couponAssistantOptimizationSwitch = getString(jsonObject, "couponAssistantOptimizationSwitch");
        snSmallShopCount = getString(jsonObject, "snSmallShopCount");
        cartOnePurchasFlag = getString(jsonObject, "cartOnePurchasFlag");
        superProductPriceMsg = getString(jsonObject, "superProductPriceMsg");
        totalSuperProductPrice = getString(jsonObject, "totalSuperProductPrice");
        //家乐福start

        freightFare = getString(jsonObject, "freightFare");
        cfBasicFare = getString(jsonObject, "cfBasicFare");
        cfOrderMoney = getString(jsonObject, "cfOrderMoney");
        cfcouDanSwitch = getString(jsonObject, "cfcouDanSwitch");
        cfContinuedFare = getString(jsonObject, "cfContinuedFare");
        cfCoudanFlag = getString(jsonObject, "cfCoudanFlag");
        csChannel = getString(jsonObject, "csChannel");
        miniCartDeliveryFeeTips = getString(jsonObject, "miniCartDeliveryFeeTips");
        miniCartFreeShippingTips = getString(jsonObject, "miniCartFreeShippingTips");
        cfFreightFlag = getString(jsonObject, "cfFreightFlag");
        sendFare = getString(jsonObject, "sendFare");
        cfTotalAmount = getString(jsonObject, "cfTotalAmount");
        cfMiniCartDifferenceAmount = getString(jsonObject, "cfMiniCartDifferenceAmount");
        miniFullReduction = getString(jsonObject, "miniFullReduction");
        carrefourRedeemSwitch = getString(jsonObject, "carrefourRedeemSwitch");
        fourLevelPageCarrefourSwitch = getString(jsonObject, "fourLevelPageCarrefourSwitch");
        cfFreightUrl = getString(jsonObject, "cfFreightUrl");
        miniCartFraeRuleTips = getString(jsonObject, "miniCartFraeRuleTips");
        calculateWeightSwitch = getString(jsonObject, "calculateWeightSwitch");
        suspenseCouponSwitch = getString(jsonObject, "suspenseCouponSwitch");
        suspenseUnderLinedPriceSwitch = getString(jsonObject, "suspenseUnderLinedPriceSwitch");

        //家乐福end
        cfTotalWeight = getString(jsonObject, "cfTotalWeight");
        needUpdateCartOne = getString(jsonObject, "needUpdateCartOne");

        // optJSONArray yields null when the key is absent or not an array, which leaves
        // amountInfoMap null and all totals unset.
        JSONArray amountList = jsonObject.optJSONArray("amountList");
        if (amountList != null) {
            amountInfoMap = new HashMap<>();
            for (int i = 0, len = amountList.length(); i < len; i++) {
                // optJSONObject yields null for elements that are not objects; such elements are
                // skipped rather than failing the parse.
                JSONObject amountObject = amountList.optJSONObject(i);
                if (amountObject != null) {
                    Cart1AmountInfo amountInfo = new Cart1AmountInfo(amountObject);
                    amountInfoMap.put(amountInfo.getListFlag(), amountInfo);
                }
            }
        }
        // Must follow the loop: it reads amountInfoMap, so calling it earlier would leave every
        // total null.
        initAmountInfo();
    }

    /**
     * Copies the "01" entry's quantity and amounts into the summary fields and the "02" entry's
     * quantity into ebuyPlatformTotalQty; a missing map or entry leaves the matching fields null.
     */
    private void initAmountInfo() {
        // When the proxy reports the call as supported, the copy is skipped entirely and all
        // totals keep their null values from construction.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (amountInfoMap != null) {
            Cart1AmountInfo allPlatform = amountInfoMap.get("01");
            if (allPlatform != null) {
                cartTotalQty = allPlatform.getCartTotalQty();
                totalAmount = allPlatform.getTotalAmount();
                promotionAmount = allPlatform.getPromotionAmount();
                salesAmount = allPlatform.getSalesAmount();
                deliveryFeeAmount = allPlatform.getDeliveryFeeAmount();
                payAmount = allPlatform.getPayAmount();
                payAmountWithOutTaxFare = allPlatform.getPayAmountWithOutTaxFare();
                basicFare = allPlatform.getBasicFare();
                continuedFare = allPlatform.getContinuedFare();
                orderMoney = allPlatform.getOrderMoney();
                orderWeight = allPlatform.getOrderWeight();
            }
            Cart1AmountInfo ebuyPlatform = amountInfoMap.get("02");
            if (ebuyPlatform != null) {
                ebuyPlatformTotalQty = ebuyPlatform.getCartTotalQty();
            }
        }
    }

    /**
     * Picks the quantity by cart type: VEGETABLES gets cartTotalQty from the "01" entry, and any
     * other value, null included, gets ebuyPlatformTotalQty from "02". Either may be null when its
     * entry was absent.
     */
    public String getCartTotalNum(MiniCartType goodsType) {
        return goodsType == MiniCartType.VEGETABLES ? cartTotalQty : ebuyPlatformTotalQty;
    }

    /**
     * URL-decodes the raw value as UTF-8; null or empty input and the encoding exception both give
     * "". For example "a%2Fb%20c" becomes "a/b c", and a plus sign becomes a space.
     */
    private static String getSNHwgShopUrl(String hwgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hwgUrl}, null, changeQuickRedirect, true, 9139, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url;
        try {
            url = !TextUtils.isEmpty(hwgUrl) ? URLDecoder.decode(hwgUrl, "UTF-8") : "";
        } catch (UnsupportedEncodingException e) {
            url = "";
        }
        return url;
    }

    /**
     * True only for the exact string "1"; null, empty or any other value gives false.
     */
    public boolean getCfFareCouDanSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9140, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1".equals(cfcouDanSwitch);
    }

    public String getCsChannel() {
        return csChannel;
    }

    public String getDeliveryFeeTips() {
        return miniCartDeliveryFeeTips;
    }

    public String getFreeShippingTips() {
        return miniCartFreeShippingTips;
    }

    /**
     * Same exact-"1" test, applied to cfFreightFlag.
     */
    public boolean isNewCfFareRule() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9141, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1".equals(cfFreightFlag);
    }

    /**
     * Same exact-"1" test, applied to calculateWeightSwitch.
     */
    public boolean isShowShopWeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9142, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1".equals(calculateWeightSwitch);
    }

    /**
     * Falls back to "0" when payAmount is null, empty or the literal text "null"; otherwise the
     * string passes through unparsed. For example "12.50" returns "12.50" and "null" returns "0".
     */
    public String getAllAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9143, new Class[0], String.class);
        return result.isSupported ? (String) result.result : !TextUtils.isEmpty(payAmount) && !payAmount.equals("null") ? payAmount : "0";
    }

    /**
     * Same checks as getAllAmount, but the fallback is an empty string, so callers must handle ""
     * rather than a number.
     */
    public String getProductTotalAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9144, new Class[0], String.class);
        return result.isSupported ? (String) result.result : !TextUtils.isEmpty(totalAmount) && !totalAmount.equals("null") ? totalAmount : "";
    }

    /**
     * Same checks again with fallback "0.00"; these three getters differ only in field and
     * default.
     */
    public String getSalesAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9145, new Class[0], String.class);
        return result.isSupported ? (String) result.result : !TextUtils.isEmpty(salesAmount) && !salesAmount.equals("null") ? salesAmount : "0.00";
    }

    /**
     * Parses promotionAmount through TSCommonUtil.parserDouble; no empty or "null" check is made
     * here, so that case is left to the parser.
     */
    public double getAllDiscount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9146, new Class[0], Double.TYPE);
        return result.isSupported ? (Double) result.result : TSCommonUtil.parserDouble(promotionAmount);
    }

    public String getCarrefourShopFreightFare() {
        return freightFare;
    }

    public String getCarrefourShopBasicFare() {
        return cfBasicFare;
    }

    /**
     * True only when Cart1Utils.parserFloat of cfBasicFare is strictly above zero, so a zero fare
     * counts as absent.
     */
    public boolean hasCfBasicFare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9147, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : Cart1Utils.parserFloat(cfBasicFare) > 0;
    }

    /**
     * Same strictly-above-zero test, applied to cfOrderMoney.
     */
    public boolean hasCforderMoney() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9148, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : Cart1Utils.parserFloat(cfOrderMoney) > 0;
    }

    /**
     * Returns cfMiniCartDifferenceAmount converted by Cart1Utils.parserFloat, with no further
     * check on the value.
     */
    public float getQsCe() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9149, new Class[0], Float.TYPE);
        return result.isSupported ? (Float) result.result : Cart1Utils.parserFloat(cfMiniCartDifferenceAmount);
    }

    /**
     * TextUtils.equals is null-safe, so a missing miniFullReduction gives false, as does any value
     * but "1".
     */
    public boolean canMj() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9150, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : TextUtils.equals("1", miniFullReduction);
    }

    /**
     * Same null-safe "1" test, applied to carrefourRedeemSwitch.
     */
    public boolean canHg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9151, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : TextUtils.equals("1", carrefourRedeemSwitch);
    }

    public String getFourLevelPageCarrefourSwitch() {
        return fourLevelPageCarrefourSwitch;
    }

    public String getMiniCartFraeRuleTips() {
        return miniCartFraeRuleTips;
    }

    /**
     * Uppercase "Y" only; "y", "N" or null all give false.
     */
    public boolean isSuperMember() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9152, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "Y".equals(paidFlag);
    }

    /**
     * Exact "1" test on suspenseCouponSwitch; null gives false.
     */
    public boolean queryUsableCoupon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9153, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1".equals(suspenseCouponSwitch);
    }

    /**
     * Exact "1" test on suspenseUnderLinedPriceSwitch; null gives false.
     */
    public boolean showUnderLinePrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9154, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1".equals(suspenseUnderLinedPriceSwitch);
    }

    public String getCfTotalWeight() {
        return cfTotalWeight;
    }

    /**
     * Inverted test: only the exact string "0" disables refreshing, so null, empty or "1" all
     * return true. For example needUpdateCartOne = null gives !"0".equals(null), which is true.
     */
    public boolean needRefreshCart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9155, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : !"0".equals(needUpdateCartOne);
    }
}

/*
 * Parses one promotion from the cart response. The discountDetailInfo block fills the descriptive
 * fields, cmmdtyLineInfos becomes both a list of line objects and a list of
 * itemNo-to-allocatedAmount pairs, and activityRuleList becomes tiers that are kept sorted by
 * floor and also indexed by floor string. The predicate methods classify the promotion by its
 * promotionType and promSubType codes. The tier queries rely on the sort done at the end of the
 * constructor, so isHighestSatisfied and getNextFloorDistance treat list order as ascending floor.
 * The list is sorted only once, during construction.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1CloudDiscountInfo extends Cart1BaseModel {
    /**
     * Robust hook shared by every guarded method below; when the patch result is supported, its
     * value replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 促销是否满足（T/F）
     */
    public   String satisfiedFlag;

    /**
     * 氛围的几组
     */
    private   String contentAmount;

    /**
     * 促销id
     */
    public   String promotionId;

    /**
     * 促销类型
     */
    public   String promotionType;

    String promSubType;

    /**
     * 促销描述
     */
    public   String promotionDesc;

    private String allShowPromoDesc;

    /**
     * 促销优惠金额
     */
    public   String promotionAmount;

    /**
     * 限次金额
     */
    public   String  tradeAllAmount;

    /**
     * 距离当前状态达到下一档/钻的距离
     */
    public   String  distanceValue;

    /**
     * 活动的详情h5
     */
    public   String  url;

    /**
     * 基准累加类型 -组别
     */
     String  baseAddUpType;

    /**
     * 累加活动限制次数
     */
    String  bounsLimit;

    /**
     * 奖励分类器
     */
     String  bonusClassifierType;

    private String purchasCouDanTopDesc;

    private String makeUpUrl;

    /**
     * Holds pairs of itemNo and allocatedAmount, one for each non-null line entry, so it can be
     * shorter than cart1CloudCmmdtyLineInfoList.
     */
    public List<NameValuePair> lineInfoList ;
    public List<Cart1CloudCmmdtyLineInfo> cart1CloudCmmdtyLineInfoList;

    /**
     * Sorted in ascending order of parsed floor once construction finishes.
     */
    public List<Cart1ActivityRuleInfo> activityRuleList;
    /**
     * Keyed by the raw floor string; when two tiers share a floor, the later one replaces the
     * earlier one in the map, while both stay in the list.
     */
    public Map<String, Cart1ActivityRuleInfo> activityRuleMap;
    /**
     * Package-private; all four collections are assigned whatever the JSON holds, so callers need
     * no null checks on the lists or the map.
     */
    Cart1CloudDiscountInfo(JSONObject discountInfo) {
        // When discountDetailInfo is absent, the descriptive fields stay null, so every type
        // predicate returns false and isSatisfied returns false.
        JSONObject discountDetailInfo = getJSONObject(discountInfo, "discountDetailInfo");
        if (discountDetailInfo != null) {
            satisfiedFlag = getString(discountDetailInfo, "satisfiedFlag");
            contentAmount = getString(discountDetailInfo, "contentAmount");
            promotionId = getString(discountDetailInfo, "promotionId");
            promotionType = getString(discountDetailInfo, "promotionType");
            promSubType = getString(discountDetailInfo, "promSubType");
            promotionDesc =getString(discountDetailInfo, "promotionDesc");
            allShowPromoDesc = getString(discountDetailInfo, "allShowPromoDesc");
            promotionAmount = getString(discountDetailInfo, "promotionAmount");
            tradeAllAmount = getString(discountDetailInfo, "tradeAllAmount");
            distanceValue = getString(discountDetailInfo, "distanceValue");
            url = getString(discountDetailInfo, "url");
            baseAddUpType = getString(discountDetailInfo, "baseAddUpType");
            bounsLimit = getString(discountDetailInfo, "bounsLimit");
            bonusClassifierType = getString(discountDetailInfo, "bonusClassifierType");
            purchasCouDanTopDesc = getString(discountDetailInfo, "purchasCouDanTopDesc");
            makeUpUrl = getString(discountDetailInfo, "makeUpUrl");
        }
        cart1CloudCmmdtyLineInfoList = new ArrayList<>();
        lineInfoList = new ArrayList<>();
        JSONArray lineInfoArray = getJSONArray(discountInfo, "cmmdtyLineInfos");
        if (lineInfoArray != null) {
            for (int i = 0; i < lineInfoArray.length(); i++) {
                JSONObject lineInfo = getJSONObject(lineInfoArray, i);
                // promotionType must already have been read above, because each line object copies
                // it at this point; a null array entry is still passed to the line constructor but
                // produces no name-value pair.
                cart1CloudCmmdtyLineInfoList.add(new Cart1CloudCmmdtyLineInfo(lineInfo,promotionType));
                if (lineInfo != null) {
                    NameValuePair nameValuePair = new BasicNameValuePair(getString(lineInfo, "itemNo"), getString(lineInfo, "allocatedAmount"));
                    lineInfoList.add(nameValuePair);
                }
            }
        }

        activityRuleList = new ArrayList<>();
        activityRuleMap = new HashMap<>();
        JSONArray activityRuleArray = getJSONArray(discountInfo, "activityRuleList");
        if (activityRuleArray != null) {
            int ruleCount = activityRuleArray.length();
            for (int i = 0; i < ruleCount; i++) {
                Cart1ActivityRuleInfo activityRuleInfo = new Cart1ActivityRuleInfo(getJSONObject(activityRuleArray, i));
                activityRuleList.add(activityRuleInfo);
                // The map holds the same instance as the list, so a tier found by its floor is the
                // same object that appears in sorted order.
                activityRuleMap.put(activityRuleInfo.getFloor(), activityRuleInfo);
            }
        }
        // Sorting runs even when the array is missing, on an empty list, and uses compareTo's
        // numeric floor order: floors "10", "2" and "5" end up as 2, 5, 10, so the last element is
        // the highest tier.
        Collections.sort(activityRuleList);
    }

    /**
     * 需要找到真正的营销活动， 将该营销活动显示在第一行位置
     */
    public boolean needDealPromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9124, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: promotionType "5" with promSubType "1" returns true, while the same type with
        // promSubType "2", or type "8" with any sub-type, returns false.
        return (isFullDecreasePromotion()||isPurchasePriceBuyPromotion()) && isShowSubType();
    }


    private boolean isShowSubType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9125, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only the sub-type codes "0" and "1" pass; null or any other code fails.
        return "1".equals(promSubType) || "0".equals(promSubType);

    }

    public boolean hasNoCodePackageAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9126, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requires type "12" plus a non-null, non-empty promotionAmount; the amount's numeric
        // value is not checked, so "0" still passes.
        return isNoCodePackage() && !TextUtils.isEmpty(promotionAmount);
    }

    public boolean isNoCodePackage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9127, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "12".equals(promotionType);
    }

    public boolean isFullDecreasePromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9128, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only exact string matches count, so a value written another way, such as "03", does not
        // match.
        return "3".equals(promotionType) || "5".equals(promotionType)|| "7".equals(promotionType);
    }
    public boolean isPurchasePriceBuyPromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9129, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "11".equals(promotionType);
    }
    boolean isOrderOfGiftsPromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9130, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "13".equals(promotionType);
    }
    boolean isPackagePromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9131, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "8".equals(promotionType);
    }

    boolean isCfSingleLinePromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9132, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "16".equals(promotionType);
    }
    boolean isCfSingleProductPromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9133, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "17".equals(promotionType);
    }

    public String getPurchaseCouDanTopDesc() {
        return purchasCouDanTopDesc;
    }

    public boolean isSatisfied() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9134, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only an exact uppercase "T" counts; "t", "F" or null give false. Tiers use a different
        // convention, where "1" means satisfied.
        return "T".equals(satisfiedFlag);
    }

    public String getCarrefoureAllDescription() {
        return allShowPromoDesc;
    }

    /**
     * 最高档是否满足
     * */
    public boolean isHighestSatisfied(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9135, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // After the constructor's sort, the last element holds the highest floor, so that tier's
        // flag alone decides the result.
        if (!this.activityRuleList.isEmpty()) {
            return this.activityRuleList.get(this.activityRuleList.size() - 1).isSatisfied();
        }
        // With no tiers the method reports true, treating the promotion as already at its top
        // tier.
        return true;
    }

    public String getNextFloorDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9136, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!activityRuleList.isEmpty()) {
            int ruleCount = activityRuleList.size();
            // Scans in ascending floor order and returns the distance of the first unsatisfied
            // tier; with floor 1 satisfied and floors 2 and 3 unsatisfied, it returns floor 2's
            // distanceValue.
            for (int i = 0; i < ruleCount; i++) {
                if (!activityRuleList.get(i).isSatisfied()) {
                    Cart1ActivityRuleInfo activityRuleInfo = activityRuleList.get(i);
                    return activityRuleInfo.getDistanceValue();
                }
            }
        }
        // Reached when there are no tiers or when every tier is satisfied.
        return "";
    }

    public String getDistanceByFloor(String floor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{floor}, this, changeQuickRedirect, false, 9137,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The lookup uses the floor's exact string, so "2" and "02" are different keys; an unknown
        // floor returns the empty string.
        Cart1ActivityRuleInfo activityRuleInfo = activityRuleMap.get(floor);
        if(activityRuleInfo != null) {
            return activityRuleInfo.getDistanceValue();
        }
        return "";
    }

    public String getMakeUpUrl() {
        return makeUpUrl;
    }
}

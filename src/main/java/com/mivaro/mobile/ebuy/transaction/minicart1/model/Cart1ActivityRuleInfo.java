/*
 * Holds one tier of a tiered promotion, read from a JSON object into string fields, and orders
 * tiers by their numeric floor so that a list of them sorts from lowest to highest tier. The
 * satisfaction flag is read only through isSatisfied, and compareTo parses floor on each call
 * rather than storing a number.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import org.json.JSONObject;

public class Cart1ActivityRuleInfo extends Cart1BaseModel implements Comparable<Cart1ActivityRuleInfo> {
    /**
     * Robust hot-fix hook: each guarded method first asks PatchProxy, and when the result reports
     * isSupported, the patched result is returned instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 基准累加类型-组别
     * 奖励累加类型-档位
     */
    private String baseAddUpType;

    /**
     * 档位
     */
    private String floor;

    /**
     * 基准值-金额
     */
    private String baseAmount;

    /**
     * 基准值-量词
     */
    private String baseQuantifierType;

    /**
     * 奖励值-金额
     */
    private String rewardAmount;

    /**
     * 奖励值-量词
     */
    private String rewardQuantifierType;

    /**
     * 单次最大奖励额
     */
    private String singleMaxRewardAmount;

    /**
     * 是否满足该档
     */
    private String isSatisfied;

    /**
     * 距离当前状态达到下一档的距离
     */
    private String distanceValue;

    /**
     * 满档的提示
     */
    private String ruleListDetailTip;

    /**
     * Every field is copied as raw text from the key of the same name, and nothing is parsed or
     * checked here, so a non-numeric floor only matters later in compareTo.
     */
    public Cart1ActivityRuleInfo(JSONObject activityRuleJson) {
        baseAddUpType = getString(activityRuleJson, "baseAddUpType");
        floor = getString(activityRuleJson, "floor");
        baseAmount = getString(activityRuleJson, "baseAmount");
        baseQuantifierType = getString(activityRuleJson, "baseQuantifierType");
        rewardAmount = getString(activityRuleJson, "rewardAmount");
        rewardQuantifierType = getString(activityRuleJson, "rewardQuantifierType");
        singleMaxRewardAmount = getString(activityRuleJson, "singleMaxRewardAmount");
        isSatisfied = getString(activityRuleJson, "isSatisfied");
        distanceValue = getString(activityRuleJson, "distanceValue");
        ruleListDetailTip = getString(activityRuleJson, "ruleListDetailTip");
    }

    public boolean isSatisfied(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9121, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" counts as satisfied; null, "0", "true" or any other value
        // yields false.
        return "1".equals(isSatisfied);
    }

    public String getFloor() {
        return floor;
    }

    public String getDistanceValue() {
        return distanceValue;
    }

    @Override
    public int compareTo(Cart1ActivityRuleInfo activityRuleInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityRuleInfo}, this, changeQuickRedirect, false, 9122,
                new Class[]{Cart1ActivityRuleInfo.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Floors are compared as numbers after parsing, so "10" sorts after "9"; for floors "2"
        // and "5" the result is 2 - 5 = -3, which places "2" first.
        int first = TSCommonUtil.parserInt(this.getFloor());
        int second = TSCommonUtil.parserInt(activityRuleInfo.getFloor());
        return first - second;
    }
}

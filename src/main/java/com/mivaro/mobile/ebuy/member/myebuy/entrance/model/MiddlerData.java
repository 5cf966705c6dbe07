/*
 * Holds the counts and flags for the middle area: follow counts, cloud count, trace count, bonus,
 * coupons and frequently bought goods. Four formatNum helpers turn integer counts into capped
 * display strings, and the cap depends on the path. The constructor caps follow counts at 9999 and
 * stores buyNum uncapped, while the setters cap follow counts at 999, trace counts at 199 and
 * bought-goods counts at 99. The setters for cloud count and bonus ignore empty input, but
 * setCouponNums stores any value.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;

public class MiddlerData {
    private String attentionNum;
    private String goodsAttentionNum;
    private String shopAttentionNum;
    private String cloudCount;
    private String traceCount;
    private boolean isShowFav;
    private String bonus;
    private String couponNums; // 优惠券数
    private String alwaysBuyNum;//常购商品数
    private boolean isAlwaysBuyFlag; // 常购商品是否展示

    /**
     * Negative input gives 0 and anything over 99 gives 99+; for example -1 gives 0, 42 gives 42
     * and 150 gives 99+.
     */
    private String formatNum99(int num) {
        return num > -1 ? num > 99 ? "99+" : String.valueOf(num) : "0";
    }

    /**
     * Same rule with a cap of 999: 999 stays 999 and 1000 gives 999+.
     */
    private String formatNum999(int num) {
        return num > -1 ? num > 999 ? "999+" : String.valueOf(num) : "0";
    }

    /**
     * Same rule with a cap of 199, used for trace counts: 200 gives 199+.
     */
    private String formatNum199(int num) {
        return num > -1 ? num > 199 ? "199+" : String.valueOf(num) : "0";
    }

    /**
     * Same rule with a cap of 9999; only the constructor uses it.
     */
    private String formatNum9999(int num) {
        return num > -1 ? num > 9999 ? "9999+" : String.valueOf(num) : "0";
    }

    public MiddlerData(int attentionNum, int goodsAttentionNum, int shopAttentionNum, String cloudCount, String traceCount, boolean isShowFav,
                       String bonus, String couponNums, int buyNum, boolean isAlwaysBuyFlag) {
        this.attentionNum = formatNum9999(attentionNum);
        this.goodsAttentionNum = formatNum9999(goodsAttentionNum);
        this.shopAttentionNum = formatNum9999(shopAttentionNum);
        // These four strings are stored exactly as given here, even if empty, whereas their
        // setters filter or format them.
        this.cloudCount = cloudCount;
        this.traceCount = traceCount;
        this.isShowFav = isShowFav;
        this.bonus = bonus;
        this.couponNums = couponNums;
        // buyNum is stored without clamping or capping, so -3 shows as -3 and 500 as 500, unlike
        // setAlwaysBuyNum.
        this.alwaysBuyNum = String.valueOf(buyNum);
        this.isAlwaysBuyFlag = isAlwaysBuyFlag;
    }

    public void setAlwaysBuyFlag(boolean alwaysBuyFlag) {
        isAlwaysBuyFlag = alwaysBuyFlag;
    }

    public void setAlwaysBuyNum(int alwaysNum) {
        this.alwaysBuyNum = formatNum99(alwaysNum);
    }

    public String getAlwaysBuyNum() {
        return alwaysBuyNum;
    }

    public boolean isAlwaysBuyFlag() {
        return isAlwaysBuyFlag;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getGoodsAttentionNum() {
        return goodsAttentionNum;
    }

    public String getShopAttentionNum() {
        return shopAttentionNum;
    }


    public String getCloudCount() {
        return cloudCount;
    }


    public String getTraceCount() {
        return traceCount;
    }

    public boolean isShowFav() {
        return isShowFav;
    }


    public String getBonus() {
        return bonus;
    }

    public String getCouponNums() {
        return couponNums;
    }

    public void setAttentionNum(int attentionNum) {
        // Caps at 999 while the constructor caps at 9999, so a count of 5000 shows as 5000 after
        // construction but as 999+ after this setter.
        this.attentionNum = formatNum999(attentionNum);
    }

    public void setGoodsAttentionNum(int goodsAttentionNum) {
        this.goodsAttentionNum = formatNum999(goodsAttentionNum);
    }

    public void setShopAttentionNum(int shopAttentionNum) {
        this.shopAttentionNum = formatNum999(shopAttentionNum);
    }


    public void setCloudCount(String cloudCount) {
        // Empty or null input keeps the current value.
        if (TextUtils.isEmpty(cloudCount)) {
            return;
        }
        this.cloudCount = cloudCount;
    }



    public void setTraceCount(String traceCount) {
        // ValueUtils.toInt converts the string and the result is capped at 199; for example "250"
        // gives 199+.
        this.traceCount = formatNum199(ValueUtils.toInt(traceCount));
    }

    public void setShowFav(boolean isShowFav) {
        this.isShowFav = isShowFav;
    }



    public void setBonus(String bonus) {
        // Like setCloudCount, empty or null input leaves the previous bonus in place.
        if (TextUtils.isEmpty(bonus)) {
            return;
        }
        this.bonus = bonus;
    }

    public void setCouponNums(String couponNums) {
        this.couponNums = couponNums;
    }
}

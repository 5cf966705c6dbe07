/*
 * Aggregates review statistics for a product: an overall score and counts per category.
 * getGoodRate turns the good and total counts into a localized percentage string. Each count is
 * set independently through its setter, and nothing checks that the category counts add up to the
 * total.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

import java.io.Serializable;
import java.text.MessageFormat;

public class EvaluateInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1023L;
    private double score;
    private int totalCount;
    private int goodCount;
    private int normalCount;
    private int badCount;
    private int againReviewCount;
    private int orderShowCount;
    private int smallVideoCount;

    private int installCount;

    /**
     * Every count starts at 0, so getGoodRate reports 100 until a non-zero total is set.
     */
    public EvaluateInfo() {
        score = 0;
        totalCount = 0;
        goodCount = 0;
        normalCount = 0;
        badCount = 0;
        againReviewCount = 0;
        orderShowCount = 0;
        smallVideoCount = 0;
        installCount = 0;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public int getAgainReviewCount() {
        return againReviewCount;
    }

    public void setAgainReviewCount(int againReviewCount) {
        this.againReviewCount = againReviewCount;
    }

    public int getOrderShowCount() {
        return orderShowCount;
    }

    public void setOrderShowCount(int orderShowCount) {
        this.orderShowCount = orderShowCount;
    }

    public int getSmallVideoCount() {
        return smallVideoCount;
    }

    /**
     * Unlike the other setters, returns this so calls can be chained.
     */
    public EvaluateInfo setSmallVideoCount(int smallVideoCount) {
        this.smallVideoCount = smallVideoCount;
        return this;
    }

    public int getInstallCount() {
        return installCount;
    }

    public void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    /**
     * Integer division truncates: 7 good of 9 gives 700 / 9 = 77. A total of 0 yields 100 instead
     * of dividing by zero. The number is passed as the single argument to the eva_percent string
     * resource through MessageFormat.
     */
    public String getGoodRate(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26072,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MessageFormat.format(context.getResources().getString(R.string.eva_percent)
                , this.totalCount != 0 ? (this.goodCount * 100) / this.totalCount : 100);
    }
}

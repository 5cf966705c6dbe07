/*
 * Bundles the summary of a product's reviews: the review items, review and picture/follow-up
 * counts, a good rate, the first good reviews and the top labels. Fields are filled through
 * setters and read back as the same references. clearData releases only the review list and the
 * label list, leaving the item list and all counts in place.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EveLuateToplabel;
import java.io.Serializable;
import java.util.List;

public class EveluateGeneralInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 122312L;
    private List<EvaListItemInfo> mEvaListItemInfoList;
    private int reviewCount;
    /**
     * Stored as a double, unlike the integer percentage EvaluateInfo computes.
     */
    private double goodRate;
    private List<FirstGoodEveluateInfo> mReviewList;
    private List<EveLuateToplabel> mLabelList;
    private int orderShowCount;
    private int againCount;
    /**
     * Kept as a string, unlike the other counts, and passed through as received.
     */
    private String newReviewCount;

    public List<EvaListItemInfo> getEvaListItemInfo() {
        return mEvaListItemInfoList;
    }

    public void setEvaListItemInfo(List<EvaListItemInfo> mEvaListItemInfoList) {
        this.mEvaListItemInfoList = mEvaListItemInfoList;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public List<FirstGoodEveluateInfo> getmReviewList() {
        return mReviewList;
    }

    public void setmReviewList(List<FirstGoodEveluateInfo> mReviewList) {
        this.mReviewList = mReviewList;
    }

    public List<EveLuateToplabel> getmLabelList() {
        return mLabelList;
    }

    public void setmLabelList(List<EveLuateToplabel> mLabelList) {
        this.mLabelList = mLabelList;
    }

    public int getOrderShowCount() {
        return orderShowCount;
    }

    public void setOrderShowCount(int orderShowCount) {
        this.orderShowCount = orderShowCount;
    }

    public void setAgainCount(int againCount) {
        this.againCount = againCount;
    }

    public int getAgainCount() {
        return this.againCount;
    }

    /**
     * Each list is emptied before its field is nulled, so any other holder of the same list object
     * also sees it empty; a second call does nothing because both fields are then null.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26079, new Class[0], void.class).isSupported) {
            return;
        }
        if (mReviewList != null) {
            mReviewList.clear();
            mReviewList = null;
        }
        if (mLabelList != null) {
            mLabelList.clear();
            mLabelList = null;
        }
    }

    public String getNewReviewCount() {
        return newReviewCount;
    }

    public void setNewReviewCount(String newReviewCount) {
        this.newReviewCount = newReviewCount;
    }
}

/*
 * Collects the summary data of a review page: counts, good rate, labels, first good reviews and
 * the review item list, each stored and read through plain accessors. clearData empties and drops
 * only the review and label lists.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的评价页面各UI条目数据的集合
 *
 */

public class EveluateGeneralInfo implements Serializable {
    private static final long serialVersionUID = 122312L;
    private int reviewCount;
    private double goodRate;
    // 需要显示在列表中的数目
    private int orderShowCount;
    private List<EveLuateToplabel> mLabelList;
    private List<FirstGoodEveluateInfo> mReviewList;
    private List<EvaListItemInfo> mEvaListItemInfoList;
    //再次评论数量
    private int againCount;

    /**
     * Held as a String, unlike the int reviewCount.
     */
    private String newReviewCount;

    public List<EvaListItemInfo> getEvaListItemInfo() {
        return mEvaListItemInfoList;
    }

    /**
     * The setters keep the caller's list object, so changes made to it on either side are shared.
     */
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
        return againCount;
    }

    /**
     * Calls clear() on the stored lists before nulling them, so any other holder of those same
     * lists sees them emptied, and afterwards both getters return null. The review item list and
     * the counts are left as they are.
     */
    public void clearData() {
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

/*
 * Holds the review statistics for one goods item: an overall score plus counters for all reviews,
 * good, neutral and bad reviews, follow-up reviews, order-photo reviews, small-video reviews and
 * install-quality reviews. Every field starts at zero and is filled through plain setters, and
 * Java serialization is supported with a fixed version id.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;

public class EveluateInfo implements Serializable {

    /**
     * The float literal 0.0f widens exactly to the double 0.0, so the starting score is plain
     * zero.
     */
    private double score = 0.0f;

    private int totalCount = 0;//全部

    private int goodCount = 0;//好评

    private int normalCount = 0;//中评

    private int badCount = 0;//差评

    private int againReviewCount = 0;//追评

    private int orderShowCount = 0;//晒单

    private int smallVideoCount = 0;//小视频

    private int installCount = 0; //安装质量

    /**
     * A fixed id keeps earlier serialized instances readable after recompiling; changing it makes
     * deserializing them throw InvalidClassException.
     */
    private static final long serialVersionUID = 1023L;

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
     * Unlike the other setters, this one returns the same instance, so a call can start a chain
     * such as info.setSmallVideoCount(3).setInstallCount(1).
     */
    public EveluateInfo setSmallVideoCount(int smallVideoCount) {
        this.smallVideoCount = smallVideoCount;
        return this;
    }

    public int getInstallCount() {
        return installCount;
    }

    public void setInstallCount(int installCount) {
        this.installCount = installCount;
    }
}

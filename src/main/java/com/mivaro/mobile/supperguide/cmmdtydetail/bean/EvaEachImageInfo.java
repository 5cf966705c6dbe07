/*
 * Holds one image from a product review together with that review's nickName, commodityReviewId,
 * score and text. All of these are final public fields, and only the isReport flag can change
 * after construction. The constructor is package-private, so only code in this package can create
 * instances.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import java.io.Serializable;

/**
 * 单张晒图
 */
public class EvaEachImageInfo implements Serializable {
    /**
     * 是否是举报状态
     */
    public boolean isReport;

    public final String imageBigUrl;
    public final String imageId;
    public final String commodityCode;
    public final String index;

    public final String nickName;
    public final int commodityReviewId;
    public final int score;
    public final String contentStr;

    EvaEachImageInfo(String nickName, int commodityReviewId, int score, String contentStr, String commodityCode, String imageBigUrl, String imageId, String index) {
        this.nickName = nickName;
        this.commodityReviewId = commodityReviewId;
        this.score = score;
        this.contentStr = contentStr;

        this.imageBigUrl = imageBigUrl;
        this.imageId = imageId;
        this.commodityCode = commodityCode;
        this.index = index;
    }
}

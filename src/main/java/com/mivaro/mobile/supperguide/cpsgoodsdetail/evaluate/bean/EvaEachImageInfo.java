/*
 * Holds one picture of a review together with that review's author, score, text and product code,
 * so a single image can be shown with its review context.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;

/**
 * 每一条评价的每一张图片的相关信息
 *
 */
public class EvaEachImageInfo implements Serializable{
	public final String nickName ;
	public final int score ;
	public final String commodityCode ;
	public final String contentStr ;
	/**
	 * Position label in the form "n/total", such as 2/5.
	 */
	public final String index ;
	public final String imageBigUrl ;
	public final String imageId ;
	public final int commodityReviewId ;
	/**
	 * The only mutable field; false until a caller sets it.
	 */
	public boolean isReport;

	EvaEachImageInfo(String nickName, int commodityReviewId ,int score, String contentStr,
			String commodityCode,String imageBigUrl, final String imageId,final String index) {
		this.nickName = nickName ;
		this.commodityReviewId = commodityReviewId ;
		this.score = score ;
		this.contentStr = contentStr ;
		this.imageBigUrl = imageBigUrl ;
		this.imageId = imageId ;
		this.commodityCode = commodityCode ;
		this.index = index ;
	}
	
}

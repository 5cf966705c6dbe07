/*
 * Groups the inputs of a recommended-goods request: store and category codes, promoter page type,
 * page source, home-page product codes, paging values and trickPoint. It can be filled in one step
 * through the eight-argument constructor, or built empty and filled by setters; all values are
 * stored as given, with no defaults or checks.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import java.util.List;

public class TvManagerRecommendedParams{


	/**
	 * 供应店code
	 */
	private String storeCode;
	/**
	 * 商品分类
	 */
	private String cateGoryCode;
	/**
	 * 1-新推客；2-老推客
	 */
	private String pageType;

	/**
	 * 出现位置 1表示下拉商品推荐页面（老推客）2表示底价列表页（或其他新推客）
	 */
	private String pageSource;


	/**
	 * 推客首页该供应商下的推荐角标商品，首页类型则传，上拉页面不用传
	 */
	private List<String> homeCmsCmmdty;

	/**
	 * 页数
	 */
	private String pageNum;

	/**
	 * 每页数量
	 */
	private String pageSize;

	/**
	 * trickPoint has no description here; it is stored and returned unchanged.
	 */
	private String trickPoint;


	/**
	 * Arguments are assigned in the order storeCode, cateGoryCode, pageType, pageSource,
	 * homeCmsCmmdty, pageNum, pageSize, trickPoint. Since seven of them are Strings, swapping two
	 * still compiles, so check positions at each call.
	 */
	public TvManagerRecommendedParams(String storeCode,String cateGoryCode,String pageType,String pageSource,List<String> homeCmsCmmdty
			,String pageNum,String pageSize,String trickPoint){
		this.storeCode = storeCode;
		this.cateGoryCode = cateGoryCode;
		this.pageType = pageType;
		this.pageSource = pageSource;
		this.homeCmsCmmdty = homeCmsCmmdty;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.trickPoint = trickPoint;
	}

	/**
	 * Leaves every field null until the setters are called.
	 */
	public TvManagerRecommendedParams(){

	}
	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getCateGoryCode() {
		return cateGoryCode;
	}

	public void setCateGoryCode(String cateGoryCode) {
		this.cateGoryCode = cateGoryCode;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getPageSource() {
		return pageSource;
	}

	public void setPageSource(String pageSource) {
		this.pageSource = pageSource;
	}

	public List<String> getHomeCmsCmmdty() {
		return homeCmsCmmdty;
	}

	public void setHomeCmsCmmdty(List<String> homeCmsCmmdty) {
		this.homeCmsCmmdty = homeCmsCmmdty;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getTrickPoint() {
		return trickPoint;
	}

	public void setTrickPoint(String trickPoint) {
		this.trickPoint = trickPoint;
	}
}

/*
 * Carries one product for the TV recommended-goods list: codes for store, category, merchant,
 * product and distributor, plus the name, price, image and video URLs, selling points, promotion
 * status, reward amount, failure details and two kinds of tag data. hasCmmdty is the only method
 * with logic, turning the isEmptyCmmdty string into a yes/no; every other method reads or writes
 * one field. The class implements Serializable but does not extend BaseRespBean. Java
 * serialization of an instance succeeds only when the TagInfoListVO it holds is serializable too.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.mivaro.mobile.supperguide.cmmdtydetail.bean.TagInfoListVO;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.io.Serializable;
import java.util.List;

/**
 * TV-我的推荐-推荐商品列表bean
 *
 */
public class TvHomepageGoodsVO implements Serializable {

	/**
	 * 空门店code
	 */
	private String storeCode;
	/**
	 * 是否为空商品，为1时表示无商品
	 */
	private String isEmptyCmmdty;
	/**
	 * 是否是推客boss配置过的商品
	 */
	private boolean bossConfig;
	/**
	 * 推荐用户好评商品的分类编号
	 */
	private String categoryCode;
	/**
	 * 推荐用户好评商品的供应商code，可为空
	 */
	private String merchantCode;

	/**
	 * 推荐用户好评商品的商品编码，可为空
	 */
	private String cmmdtyCode;

	/**
	 * 推荐用户好评的商品名称
	 */
	private String displayName;

	/**
	 * 商品价格中心的售卖价
	 */
	private String sellingPrice;

	/**
	 * 商品主图URL
	 */
	private String imageUrl;

	/**
	 * 视频信息
	 */
	private String vedioUrl;

	/**
	 * 购买卖点
	 */
	private List<String> sellingPoint;

	/**
	 * 推广推荐商品状态 0 未推广 1已推广 2 缺货
	 */
	private String storeStatus;
	/**
	 * 店主推广的商品标签集合 推客推广张数大于 1 时返回,内容为标签名称
	 */
	private List<String> tagNameList;

	/**
	 * 添加返佣是否成功0成功1失败
	 */
	private String showAdd;

	/**
	 * 供应商code
	 */
	private String distributorCode;

	/**
	 * 奖励金
	 */
	private String voucherAmount;

	/**
	 * 失败信息
	 */
	private String failMsg;
	/**
	 * 失败code
	 */
	private String failCode;
	/**
	 * 推客爆款标签 推客推广张数大于 1 时返回,YPBST爆款特卖，HDTJ活动推荐，XRZX新人专享,：CKSM:秒杀，ZDYBQ=自定义角标
	 */
	private List<TagInfoVO> explosiveTags;
	/**
	 * 商品标签信息
	 */
	private TagInfoListVO  tagInfoListVO;
	/**
	 * 好评率
	 */
	private String praiseRate;
	/**
	 * TagInfoListVO comes from the commodity detail package; this class only stores and returns
	 * the reference it is given.
	 */
	public TagInfoListVO getTagInfoListVO() {
		return tagInfoListVO;
	}

	public void setTagInfoListVO(TagInfoListVO tagInfoListVO) {
		this.tagInfoListVO = tagInfoListVO;
	}


	/**
	 * isEmptyCmmdty 为空或不为"1"时视为有商品
	 */
	public boolean hasCmmdty() {
		// A flag that GeneralUtils.isNotNull does not accept returns true straight away; otherwise
		// only the exact text "1" yields false, so "0" or "2" both count as having a product.
		if (!GeneralUtils.isNotNull(this.isEmptyCmmdty)) {
			return true;
		} else {
			return (!"1".equals(isEmptyCmmdty));
		}
	}

	public String getShowAdd() {
		return showAdd;
	}

	public void setShowAdd(String showAdd) {
		this.showAdd = showAdd;
	}
	public String getIsEmptyCmmdty() {
		return isEmptyCmmdty;
	}

	public void setIsEmptyCmmdty(String isEmptyCmmdty) {
		this.isEmptyCmmdty = isEmptyCmmdty;
	}

	/**
	 * bossConfig is a primitive boolean, so it reads false until set, while the String fields of
	 * this class read null when unset.
	 */
	public boolean isBossConfig() {
		return bossConfig;
	}

	public void setBossConfig(boolean bossConfig) {
		this.bossConfig = bossConfig;
	}

	public String getPraiseRate() {
		return praiseRate;
	}

	public void setPraiseRate(String praiseRate) {
		this.praiseRate = praiseRate;
	}

	public String getVoucherAmount() {
		return voucherAmount;
	}

	public void setVoucherAmount(String voucherAmount) {
		this.voucherAmount = voucherAmount;
	}

	/**
	 * The list holds TagInfoVO entries from this package; the getter and setter pass the same list
	 * object through, so changes a caller makes to it show up here.
	 */
	public List<TagInfoVO> getExplosiveTags() {
		return explosiveTags;
	}

	public void setExplosiveTags(List<TagInfoVO> explosiveTags) {
		this.explosiveTags = explosiveTags;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}


	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getCmmdtyCode() {
		return cmmdtyCode;
	}

	public void setCmmdtyCode(String cmmdtyCode) {
		this.cmmdtyCode = cmmdtyCode;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(String sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The getter and setter keep the vedioUrl spelling, so code that refers to this property must
	 * use it as written.
	 */
	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	/**
	 * The selling points are named sellingPoint here but sellPoint in TvManagerRecommendedBean's
	 * item class, which matters when copying one into the other.
	 */
	public List<String> getSellingPoint() {
		return sellingPoint;
	}

	public void setSellingPoint(List<String> sellingPoint) {
		this.sellingPoint = sellingPoint;
	}

	public String getStoreStatus() {
		return storeStatus;
	}

	public void setStoreStatus(String storeStatus) {
		this.storeStatus = storeStatus;
	}

	public List<String> getTagNameList() {
		return tagNameList;
	}

	public void setTagNameList(List<String> tagNameList) {
		this.tagNameList = tagNameList;
	}

	public String getDistributorCode() {
		return distributorCode;
	}

	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}

	/**
	 * The message field here is failMsg, while the item class in TvManagerRecommendedBean names
	 * its counterpart failMessage.
	 */
	public String getFailMsg() {
		return failMsg;
	}

	public void setFailMsg(String failMsg) {
		this.failMsg = failMsg;
	}

	public String getFailCode() {
		return failCode;
	}

	public void setFailCode(String failCode) {
		this.failCode = failCode;
	}
}

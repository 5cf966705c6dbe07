/*
 * Models the product recommendation page response: the outer bean extends BaseRespBean and holds
 * one Data object. Data holds paging totals, page flags, a store code and a list of
 * PromoterCmmdtyVOList items, and each item describes one product through its codes, names,
 * prices, stock, sales, praise and flags. Data and PromoterCmmdtyVOList are non-static inner
 * classes, so each instance keeps a hidden reference to an enclosing bean, and code outside must
 * create one as outerBean.new Data(). Neither inner class implements Serializable, so Java
 * serialization of the bean succeeds only while data is null.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品推荐页面
 *
 */
public class TvManagerRecommendedBean extends BaseRespBean implements Serializable {

	/**
	 * 返回数据对象
	 */
	private Data data;

	/**
	 * setData replaces the whole Data object; nothing in this class creates one, so getData
	 * returns null until setData is called.
	 */
	public void setData(Data data) {
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	/**
	 * 返回数据
	 */
	public class Data {
		/**
		 * 成本价标识
		 */
		private String costFlag;

		/**
		 * 是否展示底部热销推荐
		 */
		private String moreBtn;
		/**
		 * 推客端，1-新推客；2-老推客
		 */
		private String pageType;
		/**
		 * 总数量
		 */
		private String totalCount;
		/**
		 * 列表
		 */
		private List<PromoterCmmdtyVOList> promoterCmmdtyVOList;
		/**
		 * 店铺code
		 */
		private String storeCode;
		/**
		 * 总页数
		 */
		private String totalPageCount;

		/**
		 * Data carries its own storeCode, separate from any store code in the request parameters;
		 * this class never compares the two.
		 */
		public void setStoreCode(String storeCode) {
			this.storeCode = storeCode;
		}

		public String getStoreCode() {
			return storeCode;
		}

		public void setMoreBtn(String moreBtn) {
			this.moreBtn = moreBtn;
		}

		/**
		 * moreBtn and pageType are returned as raw text; deciding whether the bottom hot-sale
		 * section shows, or which promoter type applies, is left to the caller.
		 */
		public String getMoreBtn() {
			return moreBtn;
		}

		public void setPageType(String pageType) {
			this.pageType = pageType;
		}

		public String getPageType() {
			return pageType;
		}

		/**
		 * Data's fields are all Strings, including totalCount and totalPageCount, so paging code
		 * must parse them before doing arithmetic and decide what to do when they are null or not
		 * numeric.
		 */
		public void setTotalCount(String totalCount) {
			this.totalCount = totalCount;
		}

		public String getTotalCount() {
			return totalCount;
		}

		public void setTotalPageCount(String totalPageCount) {
			this.totalPageCount = totalPageCount;
		}

		public String getTotalPageCount() {
			return totalPageCount;
		}

		public void setCostFlag(String costFlag) {
			this.costFlag = costFlag;
		}

		/**
		 * costFlag is held once on Data for the whole page, while each item keeps its own
		 * costPrice; the class does not link the two.
		 */
		public String getCostFlag() {
			return costFlag;
		}

		/**
		 * The list reference is stored as passed, not copied, so later changes to the caller's
		 * list appear in getPromoterCmmdtyVOList.
		 */
		public void setPromoterCmmdtyVOList(List<PromoterCmmdtyVOList> promoterCmmdtyVOList) {
			this.promoterCmmdtyVOList = promoterCmmdtyVOList;
		}

		/**
		 * May return null when no list was set, so callers should check for null before iterating;
		 * an empty list yields no items for the page.
		 */
		public List<PromoterCmmdtyVOList> getPromoterCmmdtyVOList() {
			return promoterCmmdtyVOList;
		}

	}

	/**
	 * 数据列表的子项
	 */
	public class PromoterCmmdtyVOList {

		/**
		 * 主键
		 */
		private String id;

		/**
		 * 供货商code
		 */
		private String distributorCode;
		/**
		 * 商品编码
		 */
		private String snCmmdtyCode;
		/**
		 * 商品名称
		 */
		private String snCmmdtyName;
		/**
		 * 物料号
		 */
		private String goodsCode;
		/**
		 * 物料名称
		 */
		private String goodsName;
		/**
		 * 供货商名称
		 */
		private String distributorName;

		/**
		 * 商品标题
		 */
		private String cmmdtyTitle;


		/**
		 * 云仓数量
		 */
		private String cloudQuantity;
		/**
		 * 品牌编码
		 */
		private String brandCode;
		/**
		 * 商品图片集
		 */
		private List<String> imageUrls;

		/**
		 * 商品卖点
		 */
		private List<String> sellPoint;
		/**
		 * 预计利润率
		 */
		private String estimatedProfitRate;
		/**
		 * 商品类型
		 */
		private String goodsType;
		/**
		 * 已推广门店数量
		 */
		private String storeQuantity;
		/**
		 * 售卖价
		 */
		private String sellingPrice;

		/**
		 * 品牌名称
		 */
		private String brandName;

		/**
		 * 样机标识
		 */
		private String prototypeFlag;

		/**
		 * 发货时间
		 */
		private String shippingTime;

		/**
		 * 成本价
		 */
		private String costPrice;
		/**
		 * 销量
		 */
		private String saleNum;
		/**
		 * 售卖ID
		 */
		private String sellId;
		/**
		 * 云仓售卖ID
		 */
		private String cloudSellId;
		/**
		 * 销售数量
		 */
		private String saleCount;
		/**
		 * 好评率
		 */
		private String praiseRate;
		/**
		 * 好评数
		 */
		private String praiseCount;
		/**
		 * 推荐标识
		 */
		private String recommendedFlag;

		/**
		 * The fields from selfSupportFlag through purchaseNum carry no descriptions here; the
		 * String ones read null until set.
		 */
		private String selfSupportFlag;
		private String combinationFlag;
		private String storeLimitPrice;
		private String retailPriceLowest;
		private String suggestHighPrice;
		private String cpsPrice;
		private String onlineSaleFlag;
		private String guideLimitPrice;
		private String failCode;
		private String failMessage;
		private String showVoucherAmount;
		/**
		 * reservedGoods, cyFlag, mainPushTag and protoInventory are primitive ints, so an unset
		 * value reads as 0 and cannot be told apart from an explicit 0.
		 */
		private int reservedGoods;
		private int cyFlag;
		private int mainPushTag;
		private int protoInventory;
		private String purchaseNum;
		/**
		 * Each accessor below just stores or returns one field, with no validation, trimming or
		 * conversion.
		 */
		public void setId(String id) {
			this.id = id;
		}
		public String getId() {
			return id;
		}
		public void setSnCmmdtyCode(String snCmmdtyCode) {
			this.snCmmdtyCode = snCmmdtyCode;
		}
		public String getSnCmmdtyCode() {
			return snCmmdtyCode;
		}
		public void setSnCmmdtyName(String snCmmdtyName) {
			this.snCmmdtyName = snCmmdtyName;
		}
		public String getSnCmmdtyName() {
			return snCmmdtyName;
		}
		public void setGoodsCode(String goodsCode) {
			this.goodsCode = goodsCode;
		}
		public String getGoodsCode() {
			return goodsCode;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public void setDistributorCode(String distributorCode) {
			this.distributorCode = distributorCode;
		}
		public String getDistributorCode() {
			return distributorCode;
		}
		public void setDistributorName(String distributorName) {
			this.distributorName = distributorName;
		}
		public String getDistributorName() {
			return distributorName;
		}
		public void setBrandCode(String brandCode) {
			this.brandCode = brandCode;
		}
		public String getBrandCode() {
			return brandCode;
		}
		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}
		public String getBrandName() {
			return brandName;
		}
		public void setPrototypeFlag(String prototypeFlag) {
			this.prototypeFlag = prototypeFlag;
		}
		public String getPrototypeFlag() {
			return prototypeFlag;
		}
		public void setShowVoucherAmount(String showVoucherAmount) {
			this.showVoucherAmount = showVoucherAmount;
		}
		public String getShowVoucherAmount() {
			return showVoucherAmount;
		}
		public void setEstimatedProfitRate(String estimatedProfitRate) {
			this.estimatedProfitRate = estimatedProfitRate;
		}
		public String getEstimatedProfitRate() {
			return estimatedProfitRate;
		}
		public void setMainPushTag(int mainPushTag) {
			this.mainPushTag = mainPushTag;
		}
		public int getMainPushTag() {
			return mainPushTag;
		}
		public void setReservedGoods(int reservedGoods) {
			this.reservedGoods = reservedGoods;
		}
		public int getReservedGoods() {
			return reservedGoods;
		}
		public void setCyFlag(int cyFlag) {
			this.cyFlag = cyFlag;
		}
		public int getCyFlag() {
			return cyFlag;
		}
		public void setProtoInventory(int protoInventory) {
			this.protoInventory = protoInventory;
		}
		public int getProtoInventory() {
			return protoInventory;
		}
		public void setCmmdtyTitle(String cmmdtyTitle) {
			this.cmmdtyTitle = cmmdtyTitle;
		}
		public String getCmmdtyTitle() {
			return cmmdtyTitle;
		}
		public void setRecommendedFlag(String recommendedFlag) {
			this.recommendedFlag = recommendedFlag;
		}
		public String getRecommendedFlag() {
			return recommendedFlag;
		}
		public void setSelfSupportFlag(String selfSupportFlag) {
			this.selfSupportFlag = selfSupportFlag;
		}
		public String getSelfSupportFlag() {
			return selfSupportFlag;
		}
		public void setCombinationFlag(String combinationFlag) {
			this.combinationFlag = combinationFlag;
		}
		public String getCombinationFlag() {
			return combinationFlag;
		}
		public void setOnlineSaleFlag(String onlineSaleFlag) {
			this.onlineSaleFlag = onlineSaleFlag;
		}
		public String getOnlineSaleFlag() {
			return onlineSaleFlag;
		}
		/**
		 * All prices on an item (sellingPrice, cpsPrice, guideLimitPrice, storeLimitPrice,
		 * retailPriceLowest, suggestHighPrice and costPrice) are Strings with no ordering kept
		 * between them. Comparisons such as selling versus cost price therefore need numeric
		 * parsing by the caller.
		 */
		public void setSellingPrice(String sellingPrice) {
			this.sellingPrice = sellingPrice;
		}
		public String getSellingPrice() {
			return sellingPrice;
		}
		public void setCpsPrice(String cpsPrice) {
			this.cpsPrice = cpsPrice;
		}
		public String getCpsPrice() {
			return cpsPrice;
		}
		public void setGuideLimitPrice(String guideLimitPrice) {
			this.guideLimitPrice = guideLimitPrice;
		}
		public String getGuideLimitPrice() {
			return guideLimitPrice;
		}
		public void setStoreLimitPrice(String storeLimitPrice) {
			this.storeLimitPrice = storeLimitPrice;
		}
		public String getStoreLimitPrice() {
			return storeLimitPrice;
		}
		public void setRetailPriceLowest(String retailPriceLowest) {
			this.retailPriceLowest = retailPriceLowest;
		}
		public String getRetailPriceLowest() {
			return retailPriceLowest;
		}
		public void setSuggestHighPrice(String suggestHighPrice) {
			this.suggestHighPrice = suggestHighPrice;
		}
		public String getSuggestHighPrice() {
			return suggestHighPrice;
		}
		public void setCostPrice(String costPrice) {
			this.costPrice = costPrice;
		}
		public String getCostPrice() {
			return costPrice;
		}
		/**
		 * Item failures use failCode with failMessage, while TvHomepageGoodsVO uses failCode with
		 * failMsg, so mapping between them must rename the message field.
		 */
		public void setFailCode(String failCode) {
			this.failCode = failCode;
		}
		public String getFailCode() {
			return failCode;
		}
		public void setFailMessage(String failMessage) {
			this.failMessage = failMessage;
		}
		public String getFailMessage() {
			return failMessage;
		}
		/**
		 * saleCount and saleNum are two separate fields with no link between them, and purchaseNum
		 * is a third; setting one leaves the others unchanged.
		 */
		public void setSaleCount(String saleCount) {
			this.saleCount = saleCount;
		}
		public String getSaleCount() {
			return saleCount;
		}
		public void setPurchaseNum(String purchaseNum) {
			this.purchaseNum = purchaseNum;
		}
		public String getPurchaseNum() {
			return purchaseNum;
		}
		public void setGoodsType(String goodsType) {
			this.goodsType = goodsType;
		}
		public String getGoodsType() {
			return goodsType;
		}

		public void setPraiseCount(String praiseCount) {
			this.praiseCount = praiseCount;
		}
		public String getPraiseCount() {
			return praiseCount;
		}
		/**
		 * praiseRate and praiseCount are independent strings; the rate is not computed from the
		 * count here.
		 */
		public void setPraiseRate(String praiseRate) {
			this.praiseRate = praiseRate;
		}
		public String getPraiseRate() {
			return praiseRate;
		}

		public void setSaleNum(String saleNum) {
			this.saleNum = saleNum;
		}
		public String getSaleNum() {
			return saleNum;
		}
		public void setSellPoint(List<String> sellPoint) {
			this.sellPoint = sellPoint;
		}
		public List<String> getSellPoint() {
			return sellPoint;
		}
		public void setShippingTime(String shippingTime) {
			this.shippingTime = shippingTime;
		}
		public String getShippingTime() {
			return shippingTime;
		}
		/**
		 * imageUrls stores the list reference as given. The class picks no main image, so choosing
		 * which entry to show falls to the caller, and an empty or null list leaves none.
		 */
		public void setImageUrls(List<String> imageUrls) {
			this.imageUrls = imageUrls;
		}
		public List<String> getImageUrls() {
			return imageUrls;
		}
		public void setStoreQuantity(String storeQuantity) {
			this.storeQuantity = storeQuantity;
		}
		public String getStoreQuantity() {
			return storeQuantity;
		}
		/**
		 * cloudQuantity and storeQuantity are counts kept as text, so they need parsing before any
		 * numeric comparison.
		 */
		public void setCloudQuantity(String cloudQuantity) {
			this.cloudQuantity = cloudQuantity;
		}
		public String getCloudQuantity() {
			return cloudQuantity;
		}

		/**
		 * sellId and cloudSellId are held side by side; the class does not choose between them.
		 */
		public void setSellId(String sellId) {
			this.sellId = sellId;
		}
		public String getSellId() {
			return sellId;
		}
		public void setCloudSellId(String cloudSellId) {
			this.cloudSellId = cloudSellId;
		}
		public String getCloudSellId() {
			return cloudSellId;
		}


	}



}

/*
 * Describes a gift-list response: GiftListBean carries one Data, and Data carries the list of Gift
 * entries, each with ids, name, image URL, probability and coupon number as strings.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

public class GiftListBean extends BaseRespBean {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Data data;
	
	public void setData(Data data) {
		this.data = data;
	}
	public Data getData() {
		return data;
	}

	/**
	 * Data and Gift are inner, non-static classes, so code outside GiftListBean can only create
	 * them through an instance, as in bean.new Data().
	 */
	public class Data {
		/**
		 * Null until set; setGiftList stores the given list itself, not a copy.
		 */
		private List<Gift> giftList;
		
		private static final long serialVersionUID = -7625067954102524579L;
		
		public void setGiftList(List<Gift> giftList) {
			this.giftList = giftList;
		}

		public List<Gift> getGiftList() {
			return giftList;
		}

	}

	public class Gift {
		private String giftId;
		private String giftNo;
		private String giftName;
		private String giftImgUrl;
		/**
		 * Text, so any use as a weight must parse it and handle null or non-numeric values.
		 */
		private String probability;
		private String couponNo;
		private static final long serialVersionUID = 7267540497135514853L;

		public void setGiftId(String giftId) {
			this.giftId = giftId;
		}
		public String getGiftId() {
			return giftId;
		}
		
		public void setGiftNo(String giftNo) {
			this.giftNo = giftNo;
		}

		public String getGiftNo() {
			return giftNo;
		}
		
		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}

		public String getGiftName() {
			return giftName;
		}
		
		public void setGiftImgUrl(String giftImgUrl) {
			this.giftImgUrl = giftImgUrl;
		}

		public String getGiftImgUrl() {
			return giftImgUrl;
		}
		
		public void setProbability(String probability) {
			this.probability = probability;
		}

		public String getProbability() {
			return probability;
		}

		public String getCouponNo() {
			return couponNo;
		}

		public void setCouponNo(String couponNo) {
			this.couponNo = couponNo;
		}
	}

}

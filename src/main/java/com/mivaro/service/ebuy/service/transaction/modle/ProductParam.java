/*
 * Parameter object for one product sent to a settlement call. It carries product, shop, price,
 * activity, instalment, verification, contract and delivery values as strings, plus four nested
 * lists of the same type. It implements Parcelable: writeToParcel writes each field in a fixed
 * order, and the Parcel constructor reads them back in exactly that order. CREATOR links the two,
 * both for single objects and for every element of the nested lists.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description 商品参数，结算接口入参
 */
public class ProductParam implements Parcelable {

	/**
	 * Every field is public and mutable, and every scalar value is a string, so quantities, prices
	 * and flags are carried as text.
	 */
	public String source;
	public String itemNo;
	public String activityType;
	public String subActivityType;
	public String activityId;
	public String cmmdtyCode;
	public String cmmdtyName;
	public String shopCode;
	public String shopAddCode;
	public String shopName;
	public String cmmdtyQty;
	public String salesPrice;
	public String overSeasFlag;
	public String accessoryRelationID; // 配件和主商品的相关关系
	public String serveCode; // 是否下单服务和保险标识
	public String supplierCode; // 三包和家电服务商家code
	public String isCollocation;
	// 分期
	public String payPeriods;
	public String payType;
	public String interest; // 是否免息 :true, false
    public String twoSource;
    public String talentUnion;
    public String serviceStoreCode;
    public String serviceStoreName;
	// 汽车商品信息
	public String commodityType;//汽车商品类型
	public String carShopSerWay;//汽车服务方式

	public String dareType; //校验类型
	public String verfifyCode; // 验证值
	public String uuid; // 验证会话ID
	public String sceneId; // 场景ID
	/**
	 * These four lists hold further ProductParam objects and are parcelled recursively, so each
	 * nested item passes through the same writeToParcel and constructor as its parent.
	 */
	public List<ProductParam> extendInfoList;
	public List<ProductParam> subInfoList;//扩展信息 子项
	public List<ProductParam> serveCodeItemsInfoList;//扩展信息 子项
	public List<ProductParam> serveInsuranceInfoList;//扩展信息 子项
	public String  bonusId;
    public String giftProductType;

    public String businessFlag;
    public String gameId;

	/**合约机字段*/
	public String contractDealType;//合约商品的选择标识字段
	public String selectedNum; //手机号码
    /** 套餐字段*/
	public String mealId;
	/** 月租费字段*/
	public String monthlyFeeId;
	/**实名制字段*/
	public String name;
	public String cardNum;
	/**实名制字段end*/
	/**购买号码字段*/
	public String phoneNum;
    /**购买号码字段end*/
    public String littlecateCode;//小类ID
    /**
     * Android looks up this public static final field named CREATOR to rebuild objects.
     * createFromParcel delegates to the protected constructor, and createTypedArrayList uses it
     * for each list element.
     */
    public static final Creator<ProductParam> CREATOR = new Creator<ProductParam>() {
        @Override
        public ProductParam createFromParcel(Parcel source) {
            return new ProductParam(source);
        }

        @Override
        public ProductParam[] newArray(int size) {
            return new ProductParam[size];
        }
    };
    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public ProductParam() {
    }
    /**
     * Returns 0 because only strings and nested objects of this type are written, never file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The write order is a contract with the Parcel constructor. A field added, removed or moved
     * here must change in the same place there, or every later read gets the wrong value. Null
     * strings are allowed, since writeString records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeString(this.itemNo);
        dest.writeString(this.activityType);
        dest.writeString(this.subActivityType);
        dest.writeString(this.activityId);
        dest.writeString(this.cmmdtyCode);
        dest.writeString(this.cmmdtyName);
        dest.writeString(this.shopCode);
        dest.writeString(this.shopAddCode);
        dest.writeString(this.shopName);
        dest.writeString(this.cmmdtyQty);
        dest.writeString(this.salesPrice);
        dest.writeString(this.overSeasFlag);
        dest.writeString(this.accessoryRelationID);
        dest.writeString(this.serveCode);
        dest.writeString(this.supplierCode);
        dest.writeString(this.isCollocation);
        dest.writeString(this.payPeriods);
        dest.writeString(this.payType);
        dest.writeString(this.interest);
        dest.writeString(this.twoSource);
        dest.writeString(this.talentUnion);
        dest.writeString(this.serviceStoreCode);
        dest.writeString(this.serviceStoreName);
        dest.writeString(this.commodityType);
        dest.writeString(this.carShopSerWay);
        dest.writeString(this.dareType);
        dest.writeString(this.verfifyCode);
        dest.writeString(this.uuid);
        dest.writeString(this.sceneId);
        // writeTypedList writes the list size before the items, or a negative marker for a null
        // list. createTypedArrayList reads that size to rebuild a list of the same length, or
        // null.
        dest.writeTypedList(this.extendInfoList);
        dest.writeTypedList(this.subInfoList);
        dest.writeTypedList(this.serveCodeItemsInfoList);
        dest.writeTypedList(this.serveInsuranceInfoList);
        dest.writeString(this.bonusId);
        dest.writeString(this.giftProductType);
        dest.writeString(this.businessFlag);
        dest.writeString(this.gameId);
        dest.writeString(this.contractDealType);
        dest.writeString(this.selectedNum);
        dest.writeString(this.mealId);
        dest.writeString(this.monthlyFeeId);
        dest.writeString(this.name);
        dest.writeString(this.cardNum);
        dest.writeString(this.phoneNum);
        dest.writeString(this.littlecateCode);
        // The fields declared after the constructor are still written here, in the tail after
        // littlecateCode, so where they are declared has no effect on the parcel layout.
        dest.writeString(this.ticketCategory);
        dest.writeString(this.ticketDate);
        dest.writeString(this.networkCode);
        dest.writeString(this.customPrice);
        dest.writeString(this.stagesTerm);
        dest.writeString(this.rateType);
        dest.writeString(this.perRate);
        dest.writeString(this.perInterestUnabate);
        dest.writeString(this.perRepayAmt);
        dest.writeString(this.paymentPrice);
        dest.writeString(this.loansAmount);
        dest.writeString(this.totalRepayAmt);
        dest.writeString(this.groupCode);
        dest.writeString(this.rapidDeliShopCode);
        dest.writeString(this.isOneHour);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. The Parcel must come from this
     * class's writeToParcel, since no field name or version marker is stored to check against.
     */
    protected ProductParam(Parcel in) {
        this.source = in.readString();
        this.itemNo = in.readString();
        this.activityType = in.readString();
        this.subActivityType = in.readString();
        this.activityId = in.readString();
        this.cmmdtyCode = in.readString();
        this.cmmdtyName = in.readString();
        this.shopCode = in.readString();
        this.shopAddCode = in.readString();
        this.shopName = in.readString();
        this.cmmdtyQty = in.readString();
        this.salesPrice = in.readString();
        this.overSeasFlag = in.readString();
        this.accessoryRelationID = in.readString();
        this.serveCode = in.readString();
        this.supplierCode = in.readString();
        this.isCollocation = in.readString();
        this.payPeriods = in.readString();
        this.payType = in.readString();
        this.interest = in.readString();
        this.twoSource = in.readString();
        this.talentUnion = in.readString();
        this.serviceStoreCode = in.readString();
        this.serviceStoreName = in.readString();
        this.commodityType = in.readString();
        this.carShopSerWay = in.readString();
        this.dareType = in.readString();
        this.verfifyCode = in.readString();
        this.uuid = in.readString();
        this.sceneId = in.readString();
        // Each list is rebuilt as a new list of elements created through CREATOR, or stays null
        // when a null list was written.
        this.extendInfoList = in.createTypedArrayList(ProductParam.CREATOR);
        this.subInfoList = in.createTypedArrayList(ProductParam.CREATOR);
        this.serveCodeItemsInfoList = in.createTypedArrayList(ProductParam.CREATOR);
        this.serveInsuranceInfoList = in.createTypedArrayList(ProductParam.CREATOR);
        this.bonusId = in.readString();
        this.giftProductType = in.readString();
        this.businessFlag = in.readString();
        this.gameId = in.readString();
        this.contractDealType = in.readString();
        this.selectedNum = in.readString();
        this.mealId = in.readString();
        this.monthlyFeeId = in.readString();
        this.name = in.readString();
        this.cardNum = in.readString();
        this.phoneNum = in.readString();
        this.littlecateCode = in.readString();
        this.ticketCategory = in.readString();
        this.ticketDate = in.readString();
        this.networkCode = in.readString();
        this.customPrice = in.readString();
        this.stagesTerm = in.readString();
        this.rateType = in.readString();
        this.perRate = in.readString();
        this.perInterestUnabate = in.readString();
        this.perRepayAmt = in.readString();
        this.paymentPrice = in.readString();
        this.loansAmount = in.readString();
        this.totalRepayAmt = in.readString();
        this.groupCode = in.readString();
        this.rapidDeliShopCode = in.readString();
        // isOneHour is the last value read, matching the last write; appending a new field after
        // it in both methods keeps every earlier position unchanged.
        this.isOneHour = in.readString();
    }

    /**
     * Declared here but parcelled in the tail of both methods, in this same order from
     * ticketCategory through isOneHour.
     */
    public String ticketCategory;
	public String ticketDate;
	public String networkCode;

	public String customPrice;
	public String stagesTerm;
	public String rateType;
	public String perRate;
	public String perInterestUnabate;
	public String perRepayAmt;
	public String paymentPrice;
	/** 贷款金额：*/
	public String loansAmount;
	/** 应还金额：*/
	public String totalRepayAmt;
	//拼团码
	public String groupCode;

	public String rapidDeliShopCode;

    /** 1:1小时达商品**/
    public String isOneHour;

}

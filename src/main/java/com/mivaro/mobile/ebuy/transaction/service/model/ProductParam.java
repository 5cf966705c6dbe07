/*
 * Carries the parameters of one product for an order request and moves them between Android
 * components as a Parcelable. Almost every field is a public String set directly by callers. Four
 * fields nest further ProductParam lists, and three more nest PylonsInfo, CollectInfo and
 * LeadStorage lists. writeToParcel fixes the value order, and both the Parcel constructor (reached
 * through CREATOR) and readFromParcel must read the same fields in that order with the matching
 * call, or every later field is read from the wrong position.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Instances are mutable holders with no validation: codes and amounts such as cmmdtyQty or
 * salesPrice stay Strings and are never parsed here, so any format check is left to the code that
 * fills or reads them.
 */
public class ProductParam implements Parcelable{

    /**
     * 位置信息：标识订单创建入口流量大渠道标识
     */
    public String callScene;
    /**
     * 位置信息：标识订单创建流量来源
     */
    public String source;
    /**
     * 楼层编号
     */
    public String itemNo;
    /**
     * 活动类型:(01 普通团 02快团团 03微信砍价 04 老带新用户红包 05 社交拼团 06 震惊拼团/全民拼团)
     */
    public String activityType;
    /**
     * 子活动类型 :社交拼团时必填(01 砍价 02 拼团 )，震惊拼团时选填，全民拼团时非必填(01 砍价 02 成团)
     */
    public String subActivityType;
    /**
     * 活动ID : 0表示非团购活动价
     */
    public String activityId;
    /**
     * 商品代码
     */
    public String cmmdtyCode;
    /**
     * 商品名称
     */
    public String cmmdtyName;
    /**
     * 商品购买数量
     */
    public String cmmdtyQty;
    /**
     * 实际销售价
     */
    public String salesPrice;
    /**
     * 门店编号 : 9位
     */
    public String shopCode;
    /**
     * 配送店编号 :9位
     */
    public String shopAddCode;
    /**
     * 门店名称
     */
    public String shopName;
    /**
     * 是否海外购标识,1-是,0-否
     */
    public String overSeasFlag;
    /**
     * 捆绑关系ID : 捆绑商品购买时必填(母商品套装ID)
     */
    public String accessoryRelationID;
    /**
     * 服务代码: 不要的话,传空字符
     */
    public String serveCode;
    /**
     * 供应商代码
     */
    public String supplierCode;
    /**
     * 搭配商品标识 :(1-是,0-否)
     */
    public String isCollocation;
    /**
     * 分期期数
     */
    public String payPeriods;
    /**
     * 支付方式 ： 00苏宁钱包，01苏宁钱包&其他网关，02网银支付，03网关支付，04预存支付支付宝转账,05预存,06支付宝,08百度钱包，09分期24期 16支付宝刷卡支付&其他网关
     */
    public String payType;
    /**
     * 银行卡渠道
     */
    public String bankType;
    /**
     * 支付手续费
     */
    public String interest;
    /**
     * 预约平台标识
     */
    public String twoSource;
    /**
     * 团购编号 : 如果有则传递
     */
    public String talentUnion;
    /**
     * 服务店编号
     */
    public String serviceStoreCode;
    /**
     * 服务店名称
     */
    public String serviceStoreName;
    /**
     * 商品类型: 01. 摇摇乐、02. 团购、03. 秒杀、04. 图书、05. 普通商品、06. F码商品、07. 天天预约商品、08. 汽车预约服务、09.套装商品、10.易付宝包月
     */
    public String commodityType;
    /**
     * 汽车服务预约方式 02.预约保养 03.预约维修
     */
    public String carShopSerWay;

    /**
     * 套装商品商品标识类型: 周期商品：201, 一次性商品：202， 低于3个月：203，大于等于3个月：204
     */
    public String dareType;

    /**
     * 易付宝包月：校验码
     */
    public String verfifyCode;
    /**
     * 易付宝包月：uuid码
     */
    public String uuid;
    /**
     * 易付宝包月：回调渠道标记
     */
    public String sceneId;
    /**
     * 扩展信息
     */
    public List<ProductParam> extendInfoList;
    /**
     * 附属商品信息
     */
    public List<ProductParam> subInfoList;
    /**
     * 天天预约多服务信息
     */
    public List<ProductParam> serveCodeItemsInfoList;
    /**
     * 保险相关信息
     */
    public List<ProductParam> serveInsuranceInfoList;
    /**
     * 充值编号
     */
    public String bonusId;
    /**
     * 赠品商品类型
     */
    public String giftProductType;
    /**
     * 业务标识
     */
    public String businessFlag;
    //充值类商品
    /**
     * 游戏运营商编码
     */
    public String gameId;
    /**
     * 合约处理类型 (1： 空套处理 2：按量补贴3: 按量返费)
     */
    public String contractDealType;
    /**
     * 合约商品所选手机数量
     */
    public String selectedNum;
    /**
     * 套餐id
     */
    public String mealId;
    /**
     * 月费代码
     */
    public String monthlyFeeId;
    /**
     * 收货人
     */
    public String name;
    /**
     * 身份证号
     */
    public String cardNum;
    /**
     * 手机号
     */
    public String phoneNum;
    /**盈币购独有******/
    /**
     * 小品类
     */
    public String littlecateCode;
    /**
     * 国别（亚洲  欧洲 等）
     */
    public String ticketCategory;
    /**
     * 出发时间
     */
    public String ticketDate;
    /**
     * 网络标识
     */
    public String networkCode;
    /**
     * 合约机补贴价(加分期)
     */
    public String customPrice;

    /**金融类需要上送的字段******/
    /**
     * 分期总期数
     */
    public String stagesTerm;
    /**
     * 费率类型
     */
    public String rateType;
    /**
     * 期费率
     */
    public String perRate;
    /**
     * 期利息不扣除补贴
     */
    public String perInterestUnabate;
    /**
     * 期还款金额
     */
    public String perRepayAmt;
    /**
     * 首期支付金额
     */
    public String paymentPrice;
    /**
     * 贷款金额
     */
    public String loansAmount;
    /**
     * 总还款金额
     */
    public String totalRepayAmt;

    /**
     * 组编码
     */
    public String groupCode;
    /**
     * 服务标识
     */
    public String serveFlag;
    /**
     * 购物车特殊上送参数
     */
    public List<PylonsInfo> pylonsInfoList;
    /**
     * 一键购上送参数
     */
    public String rapidDeliShopCode;
    /**
     * 上送是否一小时，01 一小时
     */
    public String isOneHour;
    /**
     * 商品页面类型
     */
    public String productPageType;
    /**
     * 前置仓生鲜 前置仓邮编上送参数
     */
    public String cfDeliShopCode;
    /**
     * 商品类型：05、06、07 为生鲜商品
     */
    public String productType;
    /**集货
     */
    public List<CollectInfo> collectInfos;
    /**
     * 领货参数
     */
    public List<LeadStorage> leadStorageList;
    /**平台标识
     */
    public String platform;
    /**销售区域
     */
    public String salesArea;
    /**自营店铺编号
     */
    public String storeCode;
    /**商户编号
     */
    public String merchantCode;
    /**
     * 申请单流水号
     */
    public String applySerialNo;
    /**商家/数字 MD5加密串
     */
    public String md5SecretCode;
    /**评测码 */
    public String evaluationCode;
    /**
     * 是否新用户
     * */
    public String isNew;
    
    /**苏宁到家--城配 */
    public String storeSend;

    /**
     * productType sits on the argument side of equals, so a null productType yields false rather
     * than throwing. The match is exact text, not numeric: "06" gives true, while "6" or "08" give
     * false.
     */
    public boolean isVegetables() {
        return "05".equals(productType) || "06".equals(productType) || "07".equals(productType);
    }

    /**
     * True only for the exact text "01"; "1", an empty string or null all give false.
     */
    public boolean isOneHourProduct() {
        return "01".equals(isOneHour);
    }

    /**
     * Leaves every field null, including the lists. writeString and writeTypedList accept null, so
     * an empty instance can still be parcelled and comes back with nulls.
     */
    public ProductParam() {
    }

    /**
     * Rebuilds instances through the Parcel constructor. The same CREATOR also serves the four
     * nested ProductParam lists, so reading a list recurses into this class for each element.
     */
    public static final Creator<ProductParam> CREATOR = new Creator<ProductParam>() {
        @Override
        public ProductParam createFromParcel(Parcel in) {
            return new ProductParam(in);
        }

        @Override
        public ProductParam[] newArray(int size) {
            // Only allocates the array with null slots; the Parcel machinery fills in the
            // elements.
            return new ProductParam[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor; the content is only strings and nested
        // Parcelable lists.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of calls below is the parcel format. Values carry no names, so the readers
        // match fields purely by position.
        dest.writeString(callScene);
        dest.writeString(source);
        dest.writeString(itemNo);
        dest.writeString(activityType);
        dest.writeString(subActivityType);
        dest.writeString(activityId);
        dest.writeString(cmmdtyCode);
        dest.writeString(cmmdtyName);
        // shopCode, shopAddCode and shopName are written before cmmdtyQty and salesPrice, which
        // differs from the declaration order. Both readers follow this write order, so all three
        // methods must change together if it moves.
        dest.writeString(shopCode);
        dest.writeString(shopAddCode);
        dest.writeString(shopName);
        dest.writeString(cmmdtyQty);
        dest.writeString(salesPrice);
        dest.writeString(overSeasFlag);
        dest.writeString(accessoryRelationID);
        dest.writeString(serveCode);
        dest.writeString(supplierCode);
        dest.writeString(isCollocation);
        dest.writeString(payPeriods);
        dest.writeString(payType);
        dest.writeString(bankType);
        dest.writeString(interest);
        dest.writeString(twoSource);
        dest.writeString(talentUnion);
        dest.writeString(serviceStoreCode);
        dest.writeString(serviceStoreName);
        dest.writeString(commodityType);
        dest.writeString(carShopSerWay);
        dest.writeString(dareType);
        dest.writeString(verfifyCode);
        dest.writeString(uuid);
        dest.writeString(sceneId);
        // writeTypedList writes the element count, or -1 for a null list, then each element
        // through its own writeToParcel. A nested ProductParam therefore writes its full field
        // sequence, including its own lists, inside this one.
        dest.writeTypedList(extendInfoList);
        dest.writeTypedList(subInfoList);
        dest.writeTypedList(serveCodeItemsInfoList);
        dest.writeTypedList(serveInsuranceInfoList);
        dest.writeString(bonusId);
        dest.writeString(giftProductType);
        dest.writeString(businessFlag);
        dest.writeString(gameId);
        dest.writeString(contractDealType);
		dest.writeString(selectedNum);
        dest.writeString(mealId);
        dest.writeString(monthlyFeeId);
        dest.writeString(name);
        dest.writeString(cardNum);
        dest.writeString(phoneNum);
        dest.writeString(littlecateCode);
        dest.writeString(ticketCategory);
        dest.writeString(ticketDate);
        dest.writeString(networkCode);
        dest.writeString(customPrice);
        dest.writeString(stagesTerm);
        dest.writeString(rateType);
        dest.writeString(perRate);
        dest.writeString(perInterestUnabate);
        dest.writeString(perRepayAmt);
        dest.writeString(paymentPrice);
        dest.writeString(loansAmount);
        dest.writeString(totalRepayAmt);
        dest.writeString(groupCode);
        dest.writeString(serveFlag);
        // The elements are written by PylonsInfo.writeToParcel, which must agree with PylonsInfo's
        // Parcel constructor; the matching read uses PylonsInfo.CREATOR.
        dest.writeTypedList(pylonsInfoList);
        dest.writeString(rapidDeliShopCode);
        dest.writeString(isOneHour);
        dest.writeString(productPageType);
        dest.writeString(cfDeliShopCode);
        dest.writeString(productType);
        // CollectInfo and LeadStorage are read back through their own CREATOR fields, so each must
        // stay a Parcelable whose write and read orders agree.
        dest.writeTypedList(collectInfos);
        dest.writeTypedList(leadStorageList);
        dest.writeString(platform);
        dest.writeString(salesArea);
        dest.writeString(storeCode);
        dest.writeString(merchantCode);
        dest.writeString(applySerialNo);
        dest.writeString(md5SecretCode);
        dest.writeString(evaluationCode);
        dest.writeString(isNew);
        // storeSend is the last value. A new field must be appended at the same position here, in
        // readFromParcel and in the Parcel constructor. A write without a matching read leaves the
        // readers one value out of step for every later field.
        dest.writeString(storeSend);
    }

    /**
     * Refills an existing instance from a parcel written by writeToParcel and replaces every
     * field. The lists are created anew rather than merged. It repeats the Parcel constructor's
     * sequence exactly, so both must change together.
     */
    public void readFromParcel(Parcel in) {
        callScene = in.readString();
        source = in.readString();
        itemNo = in.readString();
        activityType = in.readString();
        subActivityType = in.readString();
        activityId = in.readString();
        cmmdtyCode = in.readString();
        cmmdtyName = in.readString();
        shopCode = in.readString();
        shopAddCode = in.readString();
        shopName = in.readString();
        cmmdtyQty = in.readString();
        salesPrice = in.readString();
        overSeasFlag = in.readString();
        accessoryRelationID = in.readString();
        serveCode = in.readString();
        supplierCode = in.readString();
        isCollocation = in.readString();
        payPeriods = in.readString();
        payType = in.readString();
        bankType = in.readString();
        interest = in.readString();
        twoSource = in.readString();
        talentUnion = in.readString();
        serviceStoreCode = in.readString();
        serviceStoreName = in.readString();
        commodityType = in.readString();
        carShopSerWay = in.readString();
        dareType = in.readString();
        verfifyCode = in.readString();
        uuid = in.readString();
        sceneId = in.readString();
        // createTypedArrayList returns null when the count it reads is -1. A list that was null on
        // the writing side therefore stays null here instead of becoming empty.
        extendInfoList = in.createTypedArrayList(CREATOR);
        subInfoList = in.createTypedArrayList(CREATOR);
        serveCodeItemsInfoList = in.createTypedArrayList(CREATOR);
        serveInsuranceInfoList = in.createTypedArrayList(CREATOR);
        bonusId = in.readString();
        giftProductType = in.readString();
        businessFlag = in.readString();
        gameId = in.readString();
        contractDealType = in.readString();
        selectedNum = in.readString();
        mealId = in.readString();
        monthlyFeeId = in.readString();
        name = in.readString();
        cardNum = in.readString();
        phoneNum = in.readString();
        littlecateCode = in.readString();
        ticketCategory = in.readString();
        ticketDate = in.readString();
        networkCode = in.readString();
        customPrice = in.readString();
        stagesTerm = in.readString();
        rateType = in.readString();
        perRate = in.readString();
        perInterestUnabate = in.readString();
        perRepayAmt = in.readString();
        paymentPrice = in.readString();
        loansAmount = in.readString();
        totalRepayAmt = in.readString();
        groupCode = in.readString();
        // Must stay between groupCode and pylonsInfoList, the position that writeToParcel uses.
        serveFlag =in. readString();
        // Uses PylonsInfo.CREATOR rather than this class's CREATOR because the element type
        // differs. The wrong creator would read PylonsInfo data as ProductParam fields.
        pylonsInfoList = in.createTypedArrayList(PylonsInfo.CREATOR);
        rapidDeliShopCode = in.readString();
        isOneHour = in.readString();
        productPageType = in.readString();
        cfDeliShopCode = in.readString();
        productType = in.readString();
        collectInfos = in.createTypedArrayList(CollectInfo.CREATOR);
        leadStorageList = in.createTypedArrayList(LeadStorage.CREATOR);
        platform = in.readString();
        salesArea = in.readString();
        storeCode = in.readString();
        merchantCode = in.readString();
        applySerialNo = in.readString();
        md5SecretCode = in.readString();
        evaluationCode = in.readString();
        isNew = in.readString();
        storeSend = in.readString();        

    }

    /**
     * Called by CREATOR.createFromParcel. It reads the fields in writeToParcel's order and matches
     * readFromParcel field for field, so a change to any of the three methods needs the same
     * change in the other two.
     */
    public ProductParam(Parcel in){
        callScene = in.readString();
        source = in.readString();
        itemNo = in.readString();
        activityType = in.readString();
        subActivityType = in.readString();
        activityId = in.readString();
        cmmdtyCode = in.readString();
        cmmdtyName = in.readString();
        shopCode = in.readString();
        shopAddCode = in.readString();
        shopName = in.readString();
        cmmdtyQty = in.readString();
        salesPrice = in.readString();
        overSeasFlag = in.readString();
        accessoryRelationID = in.readString();
        serveCode = in.readString();
        supplierCode = in.readString();
        isCollocation = in.readString();
        payPeriods = in.readString();
        payType = in.readString();
        bankType = in.readString();
        interest = in.readString();
        twoSource = in.readString();
        talentUnion = in.readString();
        serviceStoreCode = in.readString();
        serviceStoreName = in.readString();
        commodityType = in.readString();
        carShopSerWay = in.readString();
        dareType = in.readString();
        verfifyCode = in.readString();
        uuid = in.readString();
        sceneId = in.readString();
        // The four ProductParam lists come back in their write order. Each element is built by
        // recursing into this constructor.
        extendInfoList = in.createTypedArrayList(CREATOR);
        subInfoList = in.createTypedArrayList(CREATOR);
        serveCodeItemsInfoList = in.createTypedArrayList(CREATOR);
        serveInsuranceInfoList = in.createTypedArrayList(CREATOR);
        bonusId = in.readString();
        giftProductType = in.readString();
        businessFlag = in.readString();
        gameId = in.readString();
        contractDealType = in.readString();
		selectedNum = in.readString();
        mealId = in.readString();
        monthlyFeeId = in.readString();
        name = in.readString();
        cardNum = in.readString();
        phoneNum = in.readString();
        littlecateCode = in.readString();
        ticketCategory = in.readString();
        ticketDate = in.readString();
        networkCode = in.readString();
        customPrice = in.readString();
        stagesTerm = in.readString();
        rateType = in.readString();
        perRate = in.readString();
        perInterestUnabate = in.readString();
        perRepayAmt = in.readString();
        paymentPrice = in.readString();
        loansAmount = in.readString();
        totalRepayAmt = in.readString();
        groupCode = in.readString();
        serveFlag = in.readString();
        pylonsInfoList = in.createTypedArrayList(PylonsInfo.CREATOR);
        rapidDeliShopCode = in.readString();
        isOneHour = in.readString();
        productPageType = in.readString();
        cfDeliShopCode = in.readString();
        productType = in.readString();
        // Relies on CollectInfo.CREATOR and LeadStorage.CREATOR; those classes define their
        // element formats.
        collectInfos = in.createTypedArrayList(CollectInfo.CREATOR);
        leadStorageList = in.createTypedArrayList(LeadStorage.CREATOR);
        platform = in.readString();
        salesArea = in.readString();
        storeCode = in.readString();
        merchantCode = in.readString();
        applySerialNo = in.readString();
        md5SecretCode = in.readString();
        evaluationCode = in.readString();
        isNew = in.readString();
        // Final value. Reading past it would take whatever follows this object in the parcel, such
        // as the next element of an enclosing list.
        storeSend = in.readString();
    }

}

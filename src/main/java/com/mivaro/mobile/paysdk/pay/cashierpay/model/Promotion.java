/*
 * Bundles the marketing data for a payment and passes it as one Parcelable: the V2 sales info, the
 * channel random reduction, coupon lists, group-buy coupons, the order-level flag, combined-pay
 * items, the downgraded tips and the direct-discount info. writeToParcel writes each nested object
 * with writeParcelable or writeList, and the Parcel constructor reads them back in exactly the
 * same order, so the two must always be changed together. Nested objects travel with their class
 * names, which is why every read supplies a class loader.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.CoupondsSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.salse.RandomSalse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCouponsInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.NewEppSalseInfo;

import java.util.ArrayList;

/**
 * Description:优惠信息封装类
 */
public class Promotion implements Parcelable {
    /**
     * Patch hook checked by writeToParcel and by the creator below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NewEppSalseInfo eppSalesInfoV2;//easbuy营销信息(包括风控信息，支付优惠信息，花呗分期信息)
    private RandomSalse channelRandomSales;//随机减营销信息
    private ArrayList<CoupondsSalse> couponInfos;//优惠券营销信息
    private EppCouponsInfo eppCouponsInfo;// 拼购优惠券信息
    private boolean hasOrderRandomSales;//是否有订单级别随机减，true表示有，false表示没有
    private ArrayList<EppCombPayInfo> eppCombPayInfo;//组合支付营销信息
    private PromotionTips promotionTips;//优惠降级拼装一条展示信息
    private PayDisCount interestDiscount;//活动直降信息

    public PromotionTips getPromotionTips() {
        return promotionTips;
    }

    public void setPromotionTips(PromotionTips promotionTips) {
        this.promotionTips = promotionTips;
    }

    public ArrayList<EppCombPayInfo> getEppCombPayInfo() {
        return eppCombPayInfo;
    }

    public void setEppCombPayInfo(ArrayList<EppCombPayInfo> eppCombPayInfo) {
        this.eppCombPayInfo = eppCombPayInfo;
    }

    public boolean isHasOrderRandomSales() {
        return hasOrderRandomSales;
    }

    public void setHasOrderRandomSales(boolean hasOrderRandomSales) {
        this.hasOrderRandomSales = hasOrderRandomSales;
    }

    public NewEppSalseInfo getEppSalesInfoV2() {
        return eppSalesInfoV2;
    }

    public void setEppSalesInfoV2(NewEppSalseInfo eppSalesInfoV2) {
        this.eppSalesInfoV2 = eppSalesInfoV2;
    }

    public RandomSalse getChannelRandomSales() {
        return channelRandomSales;
    }

    public void setChannelRandomSales(RandomSalse channelRandomSales) {
        this.channelRandomSales = channelRandomSales;
    }

    public ArrayList<CoupondsSalse> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(ArrayList<CoupondsSalse> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public EppCouponsInfo getEppCouponsInfo() {
        return eppCouponsInfo;
    }

    public void setEppCouponsInfo(EppCouponsInfo eppCouponsInfo) {
        this.eppCouponsInfo = eppCouponsInfo;
    }

    public PayDisCount getInterestDiscount() {
        return interestDiscount;
    }

    public void setInterestDiscount(PayDisCount interestDiscount) {
        this.interestDiscount = interestDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the patch hook handles the call, none of the eight values are written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20013, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the wire format: V2 sales, random sales, coupon list, group coupons, flag,
        // combined-pay list, tips, discount. The Parcel constructor reads the same sequence.
        dest.writeParcelable(this.eppSalesInfoV2, flags);
        dest.writeParcelable(this.channelRandomSales, flags);
        // writeList stores each element by value together with its type, so coupon entries must be
        // types a Parcel can write. A null list is written as a marker and reads back as null.
        dest.writeList(this.couponInfos);
        dest.writeParcelable(this.eppCouponsInfo, flags);
        // The flag goes out as 1 or 0 and is restored by comparing against 0, so true becomes 1
        // and comes back as true.
        dest.writeInt(this.hasOrderRandomSales ? 1 : 0);
        dest.writeList(this.eppCombPayInfo);
        dest.writeParcelable(this.promotionTips, flags);
        dest.writeParcelable(this.interestDiscount,flags);
    }

    public Promotion() {
    }

    /**
     * Null nested objects come back as null, because writeParcelable records no class name for
     * them.
     */
    public Promotion(Parcel in){
        // The class loaders let the parcel find each nested Parcelable class by the name that was
        // written with it.
        this.eppSalesInfoV2 = in.readParcelable(NewEppSalseInfo.class.getClassLoader());
        this.channelRandomSales = in.readParcelable(RandomSalse.class.getClassLoader());
        // readArrayList returns an unchecked list, so the element type of couponInfos is not
        // verified here. It relies on writeToParcel having stored CoupondsSalse entries, and the
        // same holds for eppCombPayInfo below.
        this.couponInfos = in.readArrayList(CoupondsSalse.class.getClassLoader());
        this.eppCouponsInfo = in.readParcelable(EppCouponsInfo.class.getClassLoader());
        this.hasOrderRandomSales = in.readInt() != 0;
        this.eppCombPayInfo = in.readArrayList(EppCombPayInfo.class.getClassLoader());
        this.promotionTips = in.readParcelable(PromotionTips.class.getClassLoader());
        this.interestDiscount = in.readParcelable(PayDisCount.class.getClassLoader());
    }

    /**
     * Creator used by the platform; a supported patch result replaces normal construction through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Promotion createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20014, new Class[]{Parcel.class}, Promotion.class);
            if (result.isSupported) {
                return (Promotion) result.result;
            }
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}

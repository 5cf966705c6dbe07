/*
 * Holds a status string, query and order numbers, tip and amount strings for single payment, two
 * lists of single-pay coupons and sales, and two nested pay-option records. writeToParcel flattens
 * the strings, the two typed lists and the two nested objects into a Parcel in one fixed order,
 * and the Parcel constructor, called from CREATOR, reads them back in that order. The nested
 * PaySdkFPSuningPayInfo and PaySdkFPSinglePayInfo objects are written by their own writeToParcel
 * and found again through their class loaders.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 快速支付查询结果
 */

public class PaySdkFPQueryResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at "-1" only for objects made with the no-argument constructor; the Parcel
     * constructor replaces it with whatever string was written, null included.
     */
    private String status = "-1";
    private String singlePayActiveTips;
    private String singlePayActiveAmount;
    private String queryBizNo;
    private String merchantOrderNo;
    private String outOrderNo;
    /**
     * 苏宁支付
     */
    private PaySdkFPSuningPayInfo suningPayInfo;
    /**
     * 单独支付方式
     */
    private PaySdkFPSinglePayInfo singlePayInfo;
    /**
     * 单独支付优惠券信息
     */
    private ArrayList<SinglePayCouponInfos> singlePayCouponsInfos;

    /**
     * 单独支付优惠信息
     */
    private ArrayList<SinglePaySales> singlePaySales;

    public PaySdkFPSuningPayInfo getSuningPayInfo() {
        return suningPayInfo;
    }

    public void setSuningPayInfo(PaySdkFPSuningPayInfo suningPayInfo) {
        this.suningPayInfo = suningPayInfo;
    }

    public PaySdkFPSinglePayInfo getSinglePayInfo() {
        return singlePayInfo;
    }

    public void setSinglePayInfo(PaySdkFPSinglePayInfo singlePayInfo) {
        this.singlePayInfo = singlePayInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * later parcels.
     */
    public ArrayList<SinglePayCouponInfos> getSinglePayCouponsInfos() {
        return singlePayCouponsInfos;
    }

    public void setSinglePayCouponsInfos(ArrayList<SinglePayCouponInfos> singlePayCouponsInfos) {
        this.singlePayCouponsInfos = singlePayCouponsInfos;
    }

    public ArrayList<SinglePaySales> getSinglePaySales() {
        return singlePaySales;
    }

    public void setSinglePaySales(ArrayList<SinglePaySales> singlePaySales) {
        this.singlePaySales = singlePaySales;
    }

    public String getSinglePayActiveTips() {
        return singlePayActiveTips;
    }

    public void setSinglePayActiveTips(String singlePayActiveTips) {
        this.singlePayActiveTips = singlePayActiveTips;
    }

    public String getSinglePayActiveAmount() {
        return singlePayActiveAmount;
    }

    public void setSinglePayActiveAmount(String singlePayActiveAmount) {
        this.singlePayActiveAmount = singlePayActiveAmount;
    }

    public String getQueryBizNo() {
        return queryBizNo;
    }

    public void setQueryBizNo(String queryBizNo) {
        this.queryBizNo = queryBizNo;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public static final Creator<PaySdkFPQueryResult> CREATOR = new Creator<PaySdkFPQueryResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaySdkFPQueryResult createFromParcel(Parcel source) {
            // Lets the patch proxy return a ready object; otherwise the fields are read from the
            // Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20154, new Class[]{Parcel.class}, PaySdkFPQueryResult.class);
            if (result.isSupported) {
                return (PaySdkFPQueryResult) result.result;
            }
            return new PaySdkFPQueryResult(source);
        }
        @Override
        public PaySdkFPQueryResult[] newArray(int size) {
            return new PaySdkFPQueryResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20153, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.status);
        // writeTypedList stores a null list as a length of -1, which createTypedArrayList turns
        // back into null, so an absent list stays absent rather than becoming empty.
        dest.writeTypedList(this.singlePayCouponsInfos);
        dest.writeTypedList(this.singlePaySales);
        dest.writeString(this.singlePayActiveTips);
        dest.writeString(this.singlePayActiveAmount);
        dest.writeString(this.queryBizNo);
        dest.writeString(this.merchantOrderNo);
        dest.writeString(this.outOrderNo);
        // writeParcelable records the class name before the fields, so a null nested object comes
        // back as null and a present one is rebuilt through its own CREATOR.
        dest.writeParcelable(this.suningPayInfo, flags);
        dest.writeParcelable(this.singlePayInfo, flags);
    }
    public PaySdkFPQueryResult() {
    }
    public PaySdkFPQueryResult(Parcel in) {
        this.status = in.readString();
        // The order here must match writeToParcel: status, coupon list, sales list, five strings,
        // then the two nested objects.
        this.singlePayCouponsInfos = in.createTypedArrayList(SinglePayCouponInfos.CREATOR);
        this.singlePaySales = in.createTypedArrayList(SinglePaySales.CREATOR);
        this.singlePayActiveTips = in.readString();
        this.singlePayActiveAmount = in.readString();
        this.queryBizNo = in.readString();
        this.merchantOrderNo = in.readString();
        this.outOrderNo = in.readString();
        // The class loader lets readParcelable find the CREATOR of the nested class named in the
        // parcel.
        this.suningPayInfo = in.readParcelable(PaySdkFPSuningPayInfo.class.getClassLoader());
        this.singlePayInfo = in.readParcelable(PaySdkFPSinglePayInfo.class.getClassLoader());
    }
}

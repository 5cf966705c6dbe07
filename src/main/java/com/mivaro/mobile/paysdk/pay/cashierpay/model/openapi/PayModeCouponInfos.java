/*
 * Holds one coupon's display data and interest-free installment data, and carries it across
 * Android Parcel boundaries. The data is twelve strings plus one flag. Plain setters and getters
 * fill and read the fields. writeToParcel flattens them in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Both writeToParcel and
 * createFromParcel first ask PatchProxy whether a replacement is supported for them, and if so
 * they skip their own body. Amounts, rates and dates stay strings here, since nothing in the class
 * parses or checks them.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModeCouponInfos implements Parcelable {
    /**
     * Hook read by the PatchProxy check in writeToParcel; the CREATOR below keeps its own separate
     * static hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Any of these strings may be null: Parcel.writeString and readString carry null through, so a
     * missing value comes back as null rather than as an empty string.
     */
    private String couponCode;
    private String couponName;
    private String discountDes;
    private String couponTypeName;
    private String useBeginDate;
    private String useEndDate;
    private String deliverDate;
    private String interestFreeEachWareFee;
    private String interestFreeEachWareAmont;
    private String interestFreeTotalFee;
    private String interestFreeTotalAmount;
    private String interestFreeRate;
    /**
     * Defaults to false and travels as a single byte, 1 for true and 0 for false.
     */
    private boolean bestCoupon;

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setDiscountDes(String discountDes) {
        this.discountDes = discountDes;
    }

    public String getDiscountDes() {
        return discountDes;
    }

    public boolean isBestCoupon() {
        return bestCoupon;
    }

    public void setBestCoupon(boolean bestCoupon) {
        this.bestCoupon = bestCoupon;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public String getInterestFreeEachWareAmont() {
        return interestFreeEachWareAmont;
    }

    public void setInterestFreeEachWareAmont(String interestFreeEachWareAmont) {
        this.interestFreeEachWareAmont = interestFreeEachWareAmont;
    }

    public String getInterestFreeEachWareFee() {
        return interestFreeEachWareFee;
    }

    public void setInterestFreeEachWareFee(String interestFreeEachWareFee) {
        this.interestFreeEachWareFee = interestFreeEachWareFee;
    }

    public String getInterestFreeRate() {
        return interestFreeRate;
    }

    public void setInterestFreeRate(String interestFreeRate) {
        this.interestFreeRate = interestFreeRate;
    }

    public String getInterestFreeTotalAmount() {
        return interestFreeTotalAmount;
    }

    public void setInterestFreeTotalAmount(String interestFreeTotalAmount) {
        this.interestFreeTotalAmount = interestFreeTotalAmount;
    }

    public String getInterestFreeTotalFee() {
        return interestFreeTotalFee;
    }

    public void setInterestFreeTotalFee(String interestFreeTotalFee) {
        this.interestFreeTotalFee = interestFreeTotalFee;
    }

    public String getUseBeginDate() {
        return useBeginDate;
    }

    public void setUseBeginDate(String useBeginDate) {
        this.useBeginDate = useBeginDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    @Override
    public int describeContents() {
        // Zero means no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is not
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports a supported replacement, that replacement has handled the call and
        // the default serialization is skipped. The boxed flags and the class array describe the
        // signature the proxy matches.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20116, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order is the wire format. The Parcel constructor reads the same twelve
        // strings and one byte in exactly this sequence, so a field added, removed or moved in
        // only one place makes every later field read from the wrong slot.
        dest.writeString(this.couponCode);
        dest.writeString(this.couponName);
        dest.writeString(this.discountDes);
        dest.writeString(this.couponTypeName);
        dest.writeString(this.useBeginDate);
        dest.writeString(this.useEndDate);
        dest.writeString(this.deliverDate);
        dest.writeString(this.interestFreeEachWareFee);
        dest.writeString(this.interestFreeEachWareAmont);
        dest.writeString(this.interestFreeTotalFee);
        dest.writeString(this.interestFreeTotalAmount);
        dest.writeString(this.interestFreeRate);
        // For example, true writes byte 1, and the reader turns any nonzero byte back into true.
        dest.writeByte(this.bestCoupon ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty instance for callers that fill it through the setters: all strings start null and
     * bestCoupon false.
     */
    public PayModeCouponInfos(){}

    /**
     * Rebuilds an instance from data laid out by writeToParcel, so the Parcel must be positioned
     * at this object's first string. Called directly, it does not make the PatchProxy check that
     * createFromParcel makes.
     */
    public PayModeCouponInfos(Parcel in) {
        this.couponCode = in.readString();
        this.couponName = in.readString();
        this.discountDes = in.readString();
        this.couponTypeName = in.readString();
        this.useBeginDate = in.readString();
        this.useEndDate = in.readString();
        this.deliverDate = in.readString();
        this.interestFreeEachWareFee = in.readString();
        this.interestFreeEachWareAmont = in.readString();
        this.interestFreeTotalFee = in.readString();
        this.interestFreeTotalAmount = in.readString();
        this.interestFreeRate = in.readString();
        this.bestCoupon = in.readByte() != 0;
    }

    /**
     * Factory Android uses to recreate single instances and typed arrays;
     * PayModeInstallmentPromotion reads its coupon list through it with createTypedArrayList.
     */
    public static final Parcelable.Creator<PayModeCouponInfos> CREATOR = new Parcelable.Creator<PayModeCouponInfos>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeCouponInfos createFromParcel(Parcel source) {

            // Asks PatchProxy for a replacement result first, and falls back to the Parcel
            // constructor only when none is supported.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20117, new Class[]{Parcel.class}, PayModeCouponInfos.class);
            return proxy.isSupported ? (PayModeCouponInfos) proxy.result :new PayModeCouponInfos(source);
            }

        @Override
        public PayModeCouponInfos[] newArray(int size) {
            // Returns an array of the given length filled with nulls for the caller to populate;
            // this method has no PatchProxy check.
            return new PayModeCouponInfos[size];
        }
        };

        }

/*
 * Parcelable description of one coupon: its name, code, discount description, discount amount,
 * type, installment periods and type name. writeToParcel writes seven values in a fixed order: six
 * strings, with the long discountAmount in fourth place. The Parcel constructor reads them back in
 * exactly that order. Both Parcel hooks go through PatchProxy first, and createFromParcel returns
 * the patch's object when a patch handles the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.salse;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CoupondsSalse implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String couponName;
    private String couponCode;
    private String discountDes;
    /**
     * Written with writeLong, so the reader must call readLong at this same position or every
     * later field shifts.
     */
    private long discountAmount;
    private String couponType;
    private String installmentPeriods;
    private String couponTypeName;

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    /**
     * The no-arg constructor leaves the strings null and discountAmount 0 until the setters fill
     * them.
     */
    public CoupondsSalse() {
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getDiscountDes() {
        return discountDes;
    }

    public void setDiscountDes(String discountDes) {
        this.discountDes = discountDes;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getInstallmentPeriods() {
        return installmentPeriods;
    }

    public void setInstallmentPeriods(String installmentPeriods) {
        this.installmentPeriods = installmentPeriods;
    }

    /**
     * Mirrors writeToParcel. A readString where readLong is expected, or any change of order,
     * would misassign every value after that point.
     */
    public CoupondsSalse(Parcel in) {
        this.couponName = in.readString();
        this.couponCode = in.readString();
        this.discountDes = in.readString();
        this.discountAmount = in.readLong();
        this.couponType = in.readString();
        this.installmentPeriods = in.readString();
        this.couponTypeName = in.readString();
    }

    /**
     * Returns 0 because none of the flattened values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoupondsSalse> CREATOR = new Creator<CoupondsSalse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CoupondsSalse createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20217, new Class[]{Parcel.class}, CoupondsSalse.class);
            if (result.isSupported) {
                return (CoupondsSalse) result.result;
            }
            return new CoupondsSalse(in);
        }

        // Creates an array of the given size with every slot null, to be filled as elements are
        // read.
        public CoupondsSalse[] newArray(int size) {
            return new CoupondsSalse[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles this call, nothing is written here and the patch produces the
        // Parcel output.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20216, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.couponName);
        dest.writeString(this.couponCode);
        dest.writeString(this.discountDes);
        dest.writeLong(this.discountAmount);
        dest.writeString(this.couponType);
        dest.writeString(this.installmentPeriods);
        dest.writeString(this.couponTypeName);
    }
}

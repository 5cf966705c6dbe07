/*
 * Carries one coupon entry across Android Parcels: number, name, balance and amount, descriptive
 * text, validity bounds, reuse marker, routing codes, a merchant-coupon flag and a display amount.
 * Fourteen values are Strings and one is a boolean sent as an int. writeToParcel writes all
 * fifteen in declaration order, and readFromParcel reads them back in exactly that order, so both
 * must change together. The private Parcel constructor delegates to readFromParcel, and CREATOR is
 * the only way in from outside. This is also how EppCouponsInfo rebuilds its list elements.
 * writeToParcel, readFromParcel and createFromParcel each check first for a hot patch that may
 * replace their body.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VirtualTicketBean implements Parcelable {

    /**
     * Static hook read by PatchProxy in writeToParcel and readFromParcel; the anonymous Creator
     * has its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    private String couponNum;
    private String couponName;
    private String balance;
    private String amount;
    private String activityDescription;
    private String bonusRulesDesc;
    private String validityBeginning;
    private String validityEnding;
    private String repeatedUse;
    private String payTypeCode;
    private String rcsCode;
    private String providerCode;
    private String payChannelCode;
    /**
     * Parcel has no boolean write here, so this flag travels as an int: writeToParcel sends 1 or 0
     * and readFromParcel turns it back.
     */
    private boolean isChannelCoupon;//是否是商户券
    private String showAmount;//显示

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public boolean isIsChannelCoupon() {
        return isChannelCoupon;
    }

    public void setIsChannelCoupon(boolean isChannelCoupon) {
        this.isChannelCoupon = isChannelCoupon;
    }

    /**
     * Leaves all Strings null and isChannelCoupon false.
     */
    public VirtualTicketBean() {

    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getBonusRulesDesc() {
        return bonusRulesDesc;
    }

    public void setBonusRulesDesc(String bonusRulesDesc) {
        this.bonusRulesDesc = bonusRulesDesc;
    }

    public String getValidityBeginning() {
        return validityBeginning;
    }

    public void setValidityBeginning(String validityBeginning) {
        this.validityBeginning = validityBeginning;
    }

    public String getValidityEnding() {
        return validityEnding;
    }

    public void setValidityEnding(String validityEnding) {
        this.validityEnding = validityEnding;
    }

    public String getRepeatedUse() {
        return repeatedUse;
    }

    public void setRepeatedUse(String repeatedUse) {
        this.repeatedUse = repeatedUse;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patch that handles this call skips every write below, so the written layout is then
        // whatever the patch produces.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20246, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fifteen values in a fixed order form the wire format; readFromParcel must read the same
        // types in the same positions.
        dest.writeString(this.couponNum);
        dest.writeString(this.couponName);
        dest.writeString(this.balance);
        dest.writeString(this.amount);
        dest.writeString(this.activityDescription);
        dest.writeString(this.bonusRulesDesc);
        dest.writeString(this.validityBeginning);
        dest.writeString(this.validityEnding);
        dest.writeString(this.repeatedUse);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.rcsCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.payChannelCode);
        // true is written as 1 and false as 0.
        dest.writeInt(isChannelCoupon?1:0);
        dest.writeString(this.showAmount);
    }

    /**
     * Kept private and reached only through the Parcel constructor; if a patch handles the call,
     * the fields stay as the patch leaves them.
     */
    private void readFromParcel(Parcel s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20247, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads follow the write order exactly; skipping or swapping one would shift every later
        // value into the wrong field.
        this.couponNum = s.readString();
        this.couponName = s.readString();
        this.balance = s.readString();
        this.amount = s.readString();
        this.activityDescription = s.readString();
        this.bonusRulesDesc = s.readString();
        this.validityBeginning = s.readString();
        this.validityEnding = s.readString();
        this.repeatedUse = s.readString();
        this.payTypeCode = s.readString();
        this.rcsCode = s.readString();
        this.providerCode = s.readString();
        this.payChannelCode = s.readString();
        // Any nonzero int reads as true, so 1 becomes true and 0 becomes false, matching what
        // writeToParcel sends.
        this.isChannelCoupon = s.readInt()==0?false:true;
        this.showAmount =  s.readString();
    }

    /**
     * Private, so outside code gets instances from a Parcel only through CREATOR.
     */
    private VirtualTicketBean(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * Parcel's readValue finds this field when rebuilding list elements, for example from
     * EppCouponsInfo's readArrayList.
     */
    public static final Creator<VirtualTicketBean> CREATOR = new Creator<VirtualTicketBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public VirtualTicketBean createFromParcel(Parcel source) {
            // When a patch supplies the result, it is cast and returned and the private
            // constructor is not called.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20248, new Class[]{Parcel.class}, VirtualTicketBean.class);
            if (result.isSupported) {
                return (VirtualTicketBean) result.result;
            }
            return new VirtualTicketBean(source);
        }

        @Override
        public VirtualTicketBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new VirtualTicketBean[size];
        }
    };
}

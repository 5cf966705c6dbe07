/*
 * Carries one combined-payment channel entry (channel, pay type, provider, rcs and activity codes,
 * activity name and description, and available amount) across Android Parcels. All eight fields
 * are Strings with plain getters and setters. writeToParcel writes the eight fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor when Android rebuilds the object. writeToParcel and createFromParcel first ask the
 * hot-patch proxy whether an installed patch handles the call; if it does, its result is used and
 * the normal body is skipped.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description
 * 分商户组合支付信息
 */

public class EppCombPayInfo implements Parcelable {
    /**
     * Static hook read by PatchProxy in writeToParcel; when no patch claims the call, isSupported
     * is false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;
    private String activityCode;
    private String activityName;
    /**
     * A String like every other field here, so the amount travels through the Parcel unparsed and
     * unchecked.
     */
    private String availableAmount;
    private String activityDescription;

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }


    @Override
    public int describeContents() {
        // Zero means the written data holds no file descriptors, which holds because only Strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Object array passes the arguments and the Class array gives their types and the void
        // return; a patch that handles the call skips all the writes below.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20238, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the wire format: the Parcel constructor reads the same eight strings in
        // the same sequence, so adding or moving a field means changing both places alike.
        dest.writeString(this.payChannelCode);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.rcsCode);
        dest.writeString(this.activityCode);
        dest.writeString(this.activityName);
        dest.writeString(this.availableAmount);
        dest.writeString(this.activityDescription);
    }

    /**
     * Leaves all eight fields null; used when building the object directly rather than from a
     * Parcel.
     */
    public EppCombPayInfo() {
    }

    /**
     * Reads strings strictly in write order; reading one out of place would shift every later
     * field, for example putting providerCode into payTypeCode.
     */
    public EppCombPayInfo(Parcel in) {
        this.payChannelCode = in.readString();
        this.payTypeCode = in.readString();
        this.providerCode = in.readString();
        this.rcsCode = in.readString();
        this.activityCode = in.readString();
        this.activityName = in.readString();
        this.availableAmount = in.readString();
        this.activityDescription = in.readString();
    }

    /**
     * Android finds this static field to rebuild instances from a Parcel; its nested
     * changeQuickRedirect belongs to the anonymous Creator and is separate from the outer class's
     * field.
     */
    public static final Creator<EppCombPayInfo> CREATOR = new Creator<EppCombPayInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EppCombPayInfo createFromParcel(Parcel source) {
            // When a patch handles the call, its returned object is cast and returned as is and
            // the constructor is not run.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20239, new Class[]{Parcel.class}, EppCombPayInfo.class);
            if (result.isSupported) {
                return (EppCombPayInfo) result.result;
            }
            return new EppCombPayInfo(source);
        }

        @Override
        public EppCombPayInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Android fills it
            // itself.
            return new EppCombPayInfo[size];
        }
    };
}

/*
 * Holds one instant-discount record and moves it through a Parcel: channel, pay type and provider
 * codes, activity code and name, sale amount, two further codes and a boolean. All nine fields are
 * flat, eight strings and one boolean. writeToParcel and the Parcel constructor use a fixed field
 * order that differs from the declaration order, so a field added or moved must be changed in both
 * places at the same position.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 立减详情
 */
public class PaymodesSalesInfo implements Parcelable{
    /**
     * Patch hook consulted by the proxy calls in CREATOR and writeToParcel; if the proxy handles a
     * call, the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String activityCode;
    private String activityName;
    /**
     * Serialized last, as a single byte after all the strings.
     */
    private boolean isChannelSale;
    private String orderSaleAmount;
    private String rcsCode;
    private String salesId;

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

    public boolean isChannelSale() {
        return isChannelSale;
    }

    public void setChannelSale(boolean channelSale) {
        isChannelSale = channelSale;
    }

    public String getOrderSaleAmount() {
        return orderSaleAmount;
    }

    public void setOrderSaleAmount(String orderSaleAmount) {
        this.orderSaleAmount = orderSaleAmount;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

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

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public static final Creator<PaymodesSalesInfo> CREATOR = new Creator<PaymodesSalesInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaymodesSalesInfo createFromParcel(Parcel source) {
            // Gives the patch proxy the first chance to build the object; otherwise the Parcel
            // constructor reads the fields.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20150, new Class[]{Parcel.class}, PaymodesSalesInfo.class);
            if (result.isSupported) {
                return (PaymodesSalesInfo) result.result;
            }
            return new PaymodesSalesInfo(source);
        }
        @Override
        public PaymodesSalesInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract asks when
            // Parcel reads arrays of this type.
            return new PaymodesSalesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written fields.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20149, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.payChannelCode);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.activityCode);
        dest.writeString(this.activityName);
        // The sale amount is written as text; nothing here parses it, so any string, including
        // null, passes through unchanged.
        dest.writeString(this.orderSaleAmount);
        dest.writeString(this.rcsCode);
        dest.writeString(this.salesId);
        // The boolean is packed into one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isChannelSale ? (byte) 1 : (byte) 0);
    }
    public PaymodesSalesInfo() {
    }
    public PaymodesSalesInfo(Parcel in) {
        // Reads must mirror writeToParcel exactly: eight strings in the written order, then the
        // byte.
        this.payChannelCode = in.readString();
        this.payTypeCode = in.readString();
        this.providerCode = in.readString();
        this.activityCode = in.readString();
        this.activityName = in.readString();
        this.orderSaleAmount = in.readString();
        this.rcsCode = in.readString();
        this.salesId = in.readString();
        this.isChannelSale = in.readByte() != 0;
    }
}

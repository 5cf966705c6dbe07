/*
 * Holds one cashier order's descriptive fields as strings, plus an array of merchant order ids,
 * and carries them across Android Parcel boundaries. writeToParcel and readFromParcel form one
 * wire format: the Parcel constructor, reached through CREATOR, reads back the twelve values in
 * the exact sequence they were written. Each parcel method first offers the call to the Robust
 * PatchProxy hook. While a redirect reports the call as supported, the hand-written body is
 * skipped.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderInfoBean implements Parcelable {
    /**
     * Shared hook that every PatchProxy.proxy call in this class consults; each call passes it
     * together with its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderType;
    private String supportPayChannel;
    private String payOrderId;
    private String totalFee;
    private String subDesc;
    private String mainTitle;
    private String overseasProtocol;
    private String foreignCurrency;
    private String finalPayAmount;
    private String merchantNo;
    private String outOrderNo;
    /**
     * A null array is written as a length marker, and createStringArray turns that marker back
     * into null, so null survives the round trip.
     */
    private String[] merchantOrderIds;

    public OrderInfoBean() {
    }

    /**
     * Fields are filled in the order writeToParcel emitted them, so this constructor depends on
     * both methods keeping one sequence.
     */
    public OrderInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public String[] getMerchantOrderIds() {
        return merchantOrderIds;
    }

    public void setMerchantOrderIds(String[] merchantOrderIds) {
        this.merchantOrderIds = merchantOrderIds;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSupportPayChannel() {
        return supportPayChannel;
    }

    public void setSupportPayChannel(String supportPayChannel) {
        this.supportPayChannel = supportPayChannel;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getForeignCurrency() {
        return foreignCurrency;
    }

    public void setForeignCurrency(String foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    @Override
    public int describeContents() {
        // Zero, because the stream carries only strings and a string array and no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook handles the call, nothing below is written to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19997, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Field order is the wire format, and readFromParcel mirrors it value for value. Inserting
        // or moving a field in only one of the two methods shifts every later value, so after the
        // move mainTitle would be read into subDesc, for example.
        dest.writeString(orderType);
        dest.writeString(supportPayChannel);
        dest.writeString(payOrderId);
        dest.writeString(totalFee);
        dest.writeString(subDesc);
        dest.writeString(mainTitle);
        // overseasProtocol is seventh in the stream, between mainTitle and foreignCurrency, even
        // though its accessors sit at the end of the class.
        dest.writeString(overseasProtocol);
        dest.writeString(foreignCurrency);
        dest.writeString(finalPayAmount);
        dest.writeString(merchantNo);
        dest.writeString(outOrderNo);
        dest.writeStringArray(merchantOrderIds);
    }

    private void readFromParcel(Parcel in) {
        // A supported redirect returns before any read, so this body leaves every field at its
        // default.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 19998, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        orderType = in.readString();
        supportPayChannel = in.readString();
        payOrderId = in.readString();
        totalFee = in.readString();
        subDesc = in.readString();
        mainTitle = in.readString();
        overseasProtocol = in.readString();
        foreignCurrency = in.readString();
        finalPayAmount = in.readString();
        merchantNo = in.readString();
        outOrderNo = in.readString();
        merchantOrderIds = in.createStringArray();
    }

    /**
     * Factory the Parcel machinery uses to rebuild instances and typed arrays of this bean.
     */
    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            // A supported redirect supplies the finished object itself. Otherwise a new bean is
            // read from source.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19999, new Class[]{Parcel.class}, OrderInfoBean.class);
            if (result.isSupported) {
                return (OrderInfoBean) result.result;
            }
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            // The returned array holds size nulls for the caller to fill.
            return new OrderInfoBean[size];
        }
    };

    public String getOverseasProtocol() {
        return overseasProtocol;
    }

    public void setOverseasProtocol(String overseasProtocol) {
        this.overseasProtocol = overseasProtocol;
    }
}

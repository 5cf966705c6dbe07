/*
 * Carries an order's supported pay channel, order id, amount and titles as five strings in a
 * Parcelable. writeToParcel and readFromParcel process the strings in one fixed sequence,
 * supportPayChannel first and mainTitle last. The Parcel constructor, reached through CREATOR,
 * depends on that sequence. Each parcel method returns early when the Robust PatchProxy hook
 * reports the call as supported.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String supportPayChannel; //  支持的支付渠道
    private String payOrderId;       //   订单号
    /**
     * Kept as text; nothing in this class parses or checks it as a number.
     */
    private String totalFee;         //   订单金额
    private String subDesc;          //   订单副标题
    private String mainTitle;        //   订单主标题

    /**
     * Expects the parcel to be positioned at the five strings written by this class's
     * writeToParcel, for example when the order is nested inside the cashier response parcel.
     */
    public OrderInfoBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * All fields stay null until set.
     */
    public OrderInfoBean() {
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook reports the call as supported, none of the strings below reach the parcel.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 31747, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Written in field order; a null string round-trips as null.
        dest.writeString(this.supportPayChannel);
        dest.writeString(this.payOrderId);
        dest.writeString(this.totalFee);
        dest.writeString(this.subDesc);
        dest.writeString(this.mainTitle);
    }

    private void readFromParcel(Parcel dis) {
        if (PatchProxy.proxy(new Object[]{dis}, this, changeQuickRedirect, false, 31748, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads must match the write order. Dropping the first read, for example, would put the
        // order id into supportPayChannel and shift every later field.
        this.supportPayChannel = dis.readString();
        this.payOrderId = dis.readString();
        this.totalFee = dis.readString();
        this.subDesc = dis.readString();
        this.mainTitle = dis.readString();
    }

    public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            // Returns the hook's result when the hook reports support; otherwise reads a new
            // instance through the Parcel constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 31749, new Class[]{Parcel.class}, OrderInfoBean.class);
            if (proxy.isSupported) {
                return (OrderInfoBean) proxy.result;
            }
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            // Allocates an array of null slots of the requested size.
            return new OrderInfoBean[size];
        }
    };

}

/*
 * Parcelable description of the order being paid: type, supported pay channel, pay order id, total
 * fee, sub-description and main title, all Strings. writeToParcel and readFromParcel walk the six
 * fields in that same order. CREATOR rebuilds an instance through the Parcel constructor, which
 * calls readFromParcel. Each of these first hands the call to Robust's PatchProxy and skips its
 * own body when a patch reports support.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderType;
    private String supportPayChannel;
    private String payOrderId;
    /**
     * Kept as text, with no parsing or range check in this class, so its format is whatever the
     * setter or the parcel supplied.
     */
    private String totalFee;
    private String subDesc;
    private String mainTitle;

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

    /**
     * Every field is null until a setter runs.
     */
    public OrderInfoBean() {

    }

    public OrderInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            // A supported patch yields the instance; otherwise the Parcel constructor fills it.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22910, new Class[]{Parcel.class}, OrderInfoBean.class);
            if (proxy.isSupported)
                return (OrderInfoBean) proxy.result;
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22908, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order written here is the format readFromParcel expects; swapping two lines in only
        // one of the methods would, for example, put payOrderId into totalFee.
        dest.writeString(orderType);
        dest.writeString(supportPayChannel);
        dest.writeString(payOrderId);
        dest.writeString(totalFee);
        dest.writeString(subDesc);
        dest.writeString(mainTitle);
    }

    /**
     * Reached only through the Parcel constructor; if a patch handles it, the fields stay null
     * unless the patch sets them.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22909, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        orderType = in.readString();
        supportPayChannel = in.readString();
        payOrderId = in.readString();
        totalFee = in.readString();
        subDesc = in.readString();
        mainTitle = in.readString();
    }
}

/*
 * Carries one payment channel offered at checkout: its codes, display name, usability and
 * default-selection flags, balance, card and quota objects, limit strings, sales activities and
 * notice texts. writeToParcel flattens every field into a Parcel, and the Parcel constructor
 * rebuilds them through readFromParcel in exactly the same order; Android reaches that constructor
 * through CREATOR. The nested quota, card and SalesModeBean objects serialize themselves in the
 * same way. compareTo orders channels so that usable ones come before unusable ones. Each Parcel
 * method and compareTo first passes its call to PatchProxy.proxy with the shared
 * changeQuickRedirect, and returns early when the result reports isSupported.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * @Description : 支付渠道
 */

public class PayChannelInfoBean implements Parcelable, Comparable<PayChannelInfoBean> {
    /**
     * Shared hook passed to every PatchProxy.proxy call in this class. It has no initializer here,
     * so it stays null until something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payTypeCode;
    private String payChannelCode;
    private String name;
    private String rcsCode;
    private String providerCode;
    /**
     * Written to the Parcel as the int 1 or 0 and read back as true for any nonzero int. compareTo
     * sorts on this flag alone.
     */
    private boolean isUsable;//是否可用
    private String balance;
    private boolean isChecked;//默认选中状态
    private CardInfoBean qpayStamp;
    private QuotaInfoBean quota;//限额
    /**
     * The limits are kept as raw strings, and nothing in this class parses or compares them.
     */
    private String monthSumLimit;
    private String singleLimit;
    private String dayLimit;
    /**
     * Written with writeList and restored with readArrayList, so each element is stored together
     * with its class name and rebuilt through SalesModeBean.CREATOR.
     */
    private ArrayList<SalesModeBean> salesChannel;
    private String protocolUrl;
    private String bankNotice;
    private String tips;//提示信息
    private String highlightTips;//需要高亮提示信息
    public String getBankNotice() {
        return bankNotice;
    }

    public void setBankNotice(String bankNotice) {
        this.bankNotice = bankNotice;
    }

    public String getHighlightTips() {
        return highlightTips;
    }

    public void setHighlightTips(String highlightTips) {
        this.highlightTips = highlightTips;
    }

    public PayChannelInfoBean() {
    }

    /**
     * Used by CREATOR. All fields are filled by readFromParcel, starting from the Parcel's current
     * read position.
     */
    public PayChannelInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public ArrayList<SalesModeBean> getSalesChannel() {
        return salesChannel;
    }

    public void setSalesChannel(ArrayList<SalesModeBean> salesChannel) {
        this.salesChannel = salesChannel;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public CardInfoBean getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(CardInfoBean qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    public QuotaInfoBean getQuota() {
        return quota;
    }

    public void setQuota(QuotaInfoBean quota) {
        this.quota = quota;
    }

    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 31750,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A Parcel carries no field names, so this order is the format. readFromParcel must read
        // the same 18 values in the same sequence. Adding or moving one write without the matching
        // read shifts every later field.
        dest.writeString(this.payTypeCode);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.name);
        dest.writeString(this.rcsCode);
        dest.writeString(this.providerCode);
        // The flag goes out as an int, 1 for true and 0 for false, which matches the != 0 test on
        // read.
        dest.writeInt(this.isUsable ? 1 : 0);
        dest.writeString(this.balance);
        dest.writeInt(this.isChecked ? 1 : 0);
        // writeParcelable records the object's class name before its contents and accepts null,
        // which readParcelable then returns as null.
        dest.writeParcelable(this.qpayStamp, flags);
        dest.writeParcelable(this.quota, flags);

        dest.writeString(this.monthSumLimit);
        dest.writeString(this.singleLimit);
        dest.writeString(this.dayLimit);
        // writeList stores the size, or -1 for a null list, and then each element with its type. A
        // null salesChannel therefore comes back as null rather than as an empty list.
        dest.writeList(salesChannel);
        dest.writeString(this.protocolUrl);
        dest.writeString(this.bankNotice);
        dest.writeString(this.tips);
        dest.writeString(this.highlightTips);
    }

    /**
     * Called only from the Parcel constructor, and it must mirror writeToParcel value for value.
     */
    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31751, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payTypeCode = source.readString();
        this.payChannelCode = source.readString();
        this.name = source.readString();
        this.rcsCode = source.readString();
        this.providerCode = source.readString();
        this.isUsable = source.readInt() != 0;
        this.balance = source.readString();
        this.isChecked = source.readInt() != 0;
        // The class loader is used to resolve the class name that writeParcelable stored in front
        // of the object.
        this.qpayStamp = source.readParcelable(CardInfoBean.class.getClassLoader());
        this.quota = source.readParcelable(QuotaInfoBean.class.getClassLoader());
        this.monthSumLimit = source.readString();
        this.singleLimit = source.readString();
        this.dayLimit = source.readString();
        this.salesChannel = source.readArrayList(SalesModeBean.class.getClassLoader());
        this.protocolUrl = source.readString();
        this.bankNotice = source.readString();
        this.tips = source.readString();
        this.highlightTips = source.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, including
     * instances held inside lists and arrays of this type.
     */
    public static final Creator<PayChannelInfoBean> CREATOR = new Creator<PayChannelInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayChannelInfoBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31753, new Class[]{Parcel.class}, PayChannelInfoBean.class);
            if (result.isSupported) {
                return (PayChannelInfoBean) result.result;
            }
            // Without a supported patch result, the object is rebuilt by the Parcel constructor.
            return new PayChannelInfoBean(source);
        }

        @Override
        public PayChannelInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, for the caller to fill.
            return new PayChannelInfoBean[size];
        }
    };

    public String getMonthSumLimit() {
        return monthSumLimit;
    }

    public void setMonthSumLimit(String monthSumLimit) {
        this.monthSumLimit = monthSumLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    /**
     * Ranks by isUsable only: a usable channel counts as smaller and sorts first, and two channels
     * with the same flag compare equal. For example, a stable sort such as Collections.sort on [A
     * unusable, B usable, C usable] gives [B, C, A], with B still before C as in the input. A null
     * argument throws NullPointerException at o.isIsUsable().
     */
    @Override
    public int compareTo(PayChannelInfoBean o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 31752, new Class[]{PayChannelInfoBean.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (isIsUsable() == o.isIsUsable()) {
            return 0;
        } else if (isIsUsable()) {
            return -1;
        } else {
            return 1;
        }
    }

}

/*
 * Holds the payment-method data shown for one payment label on the product detail page, and copies
 * it across Android Parcels. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR.createFromParcel passes the Parcel to
 * that constructor. writeToParcel and createFromParcel first ask Robust's PatchProxy whether a
 * patch is registered on their changeQuickRedirect field. If one is, the patched result is used
 * instead.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 商品详情页修改后的支付方式相关model
 */

public class PayModesMainPayLabelInfo implements Parcelable {
    /**
     * Starts null. Robust's PatchProxy reads this field to decide whether a patch replaces
     * writeToParcel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String suningPayLogoUrl; // 银行图标url
    private String suningPayLogoName; // 银行名称
    private String payLabelCode; // 支付最小单元
    private String payLabelName; // 银行卡标签名称
    private String payLabelDesc; // 银行卡标签推广语
    private String payTypeId; // 支付方式类型
    private String promotionLabel; // 商品详情页当前银行营销活动标识
    /**
     * Goes over the wire as a long with writeLong, so the read side must use readLong at the same
     * position.
     */
    private long payDisplayAmount; // 置顶银行卡支付金额
    private int installment; // 支持的分期数

    public String getSuningPayLogoUrl() {
        return suningPayLogoUrl;
    }

    public void setSuningPayLogoUrl(String suningPayLogoUrl) {
        this.suningPayLogoUrl = suningPayLogoUrl;
    }

    public String getSuningPayLogoName() {
        return suningPayLogoName;
    }

    public void setSuningPayLogoName(String suningPayLogoName) {
        this.suningPayLogoName = suningPayLogoName;
    }

    public String getPayLabelCode() {
        return payLabelCode;
    }

    public void setPayLabelCode(String payLabelCode) {
        this.payLabelCode = payLabelCode;
    }

    public String getPayLabelName() {
        return payLabelName;
    }

    public void setPayLabelName(String payLabelName) {
        this.payLabelName = payLabelName;
    }

    public String getPayLabelDesc() {
        return payLabelDesc;
    }

    public void setPayLabelDesc(String payLabelDesc) {
        this.payLabelDesc = payLabelDesc;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public void setPromotionLabel(String promotionLabel) {
        this.promotionLabel = promotionLabel;
    }

    public long getPayDisplayAmount() {
        return payDisplayAmount;
    }

    public void setPayDisplayAmount(long payDisplayAmount) {
        this.payDisplayAmount = payDisplayAmount;
    }

    public int getInstallment() {
        return installment;
    }

    public void setInstallment(int installment) {
        this.installment = installment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a Robust patch reports isSupported, the patch has already handled the write and the
        // rest of this body is skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20174, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the wire format: seven strings, then the long, then the int. Reordering
        // any line here without changing the constructor shifts every later field. For example,
        // swapping payLabelName and payLabelDesc here would silently swap their values after
        // unparcelling. Null strings are allowed and come back null.
        dest.writeString(this.suningPayLogoUrl);
        dest.writeString(this.suningPayLogoName);
        dest.writeString(this.payLabelCode);
        dest.writeString(this.payLabelName);
        dest.writeString(this.payLabelDesc);
        dest.writeString(this.payTypeId);
        dest.writeString(this.promotionLabel);
        dest.writeLong(this.payDisplayAmount);
        dest.writeInt(this.installment);
    }

    public PayModesMainPayLabelInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. This constructor has no patch check of its
     * own, so on the read side the only hook is createFromParcel.
     */
    public PayModesMainPayLabelInfo(Parcel in) {
        this.suningPayLogoUrl = in.readString();
        this.suningPayLogoName = in.readString();
        this.payLabelCode = in.readString();
        this.payLabelName = in.readString();
        this.payLabelDesc = in.readString();
        this.payTypeId = in.readString();
        this.promotionLabel = in.readString();
        this.payDisplayAmount = in.readLong();
        this.installment = in.readInt();
    }

    /**
     * Android looks this public static field up by name to rebuild instances. newArray only
     * allocates an array of nulls with the requested length.
     */
    public static final Parcelable.Creator<PayModesMainPayLabelInfo> CREATOR = new Parcelable.Creator<PayModesMainPayLabelInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PayModesMainPayLabelInfo createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20175, new Class[]{Parcel.class}, PayModesMainPayLabelInfo.class);
            // A patched createFromParcel supplies its own object; otherwise the Parcel constructor
            // below builds one.
            if (proxy.isSupported) {
                return (PayModesMainPayLabelInfo) proxy.result;
            }
            return new PayModesMainPayLabelInfo(source);
        }

        @Override
        public PayModesMainPayLabelInfo[] newArray(int size) {
            return new PayModesMainPayLabelInfo[size];
        }
    };
}

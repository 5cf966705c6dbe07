/*
 * Describes one payment method for the product detail page: five strings plus an optional nested
 * PayModesPayMoreDetail. writeToParcel writes the strings and then the nested object. The Parcel
 * constructor delegates to readFromParcel, which reads them back in the same order. writeToParcel,
 * readFromParcel and CREATOR.createFromParcel each first ask Robust's PatchProxy whether a patch
 * replaces them.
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
public class PayModesPDPResponseBean implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String suningPayLogoUrl; // 银行图标url
    private String payLabelCode; // 支付最小单元
    private String payLabelName; // 银行卡标签名称
    private String payTypeId; // 支付方式类型
    private String promotionLabel; //商品详情页当前银行营销活动标识
    private PayModesPayMoreDetail payMoreDetail; //商品详情查看更多的信息，多职能银行需要

    public PayModesPDPResponseBean() {
    }

    /**
     * Fills the fields through readFromParcel. If a patch takes over that method, the fields hold
     * whatever the patch set.
     */
    public PayModesPDPResponseBean(Parcel parcel) {
        readFromParcel(parcel);
    }

    public String getSuningPayLogoUrl() {
        return suningPayLogoUrl;
    }

    public void setSuningPayLogoUrl(String suningPayLogoUrl) {
        this.suningPayLogoUrl = suningPayLogoUrl;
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

    public PayModesPayMoreDetail getPayMoreDetail() {
        return payMoreDetail;
    }

    public void setPayMoreDetail(PayModesPayMoreDetail payMoreDetail) {
        this.payMoreDetail = payMoreDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch has done the write, so the rest of this method is skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20180, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Wire order is five strings, then the nested object. readFromParcel must follow the same
        // order.
        dest.writeString(suningPayLogoUrl);
        dest.writeString(payLabelCode);
        dest.writeString(payLabelName);
        dest.writeString(payTypeId);
        dest.writeString(promotionLabel);
        // writeParcelable records the object's class name before its contents, and it accepts
        // null. That is why the read side needs a class loader.
        dest.writeParcelable(payMoreDetail, flags);

    }

    /**
     * This is private and used only by the Parcel constructor. Its patch check can stop every
     * field from being read, which leaves all of them null.
     */
    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20181, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        suningPayLogoUrl = source.readString();
        payLabelCode = source.readString();
        payLabelName = source.readString();
        payTypeId = source.readString();
        promotionLabel = source.readString();
        // The class loader of PayModesPayMoreDetail resolves the class name that writeParcelable
        // stored. A null written there comes back as null.
        payMoreDetail = source.readParcelable(PayModesPayMoreDetail.class.getClassLoader());
    }

    public static final Creator<PayModesPDPResponseBean> CREATOR = new Creator<PayModesPDPResponseBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PayModesPDPResponseBean createFromParcel(Parcel in) {
            // A patched creator returns its own instance. Otherwise the Parcel constructor, and
            // through it readFromParcel, does the work.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20182, new Class[]{Parcel.class}, PayModesPDPResponseBean.class);
            if (proxy.isSupported) {
                return (PayModesPDPResponseBean) proxy.result;
            }
            return new PayModesPDPResponseBean(in);
        }

        @Override
        public PayModesPDPResponseBean[] newArray(int size) {
            return new PayModesPDPResponseBean[size];
        }
    };

}

/*
 * Carries three strings of promotional display data (an icon url and two tip lines) and copies
 * them across Android Parcels. writeToParcel writes the strings in declaration order, and the
 * Parcel constructor reads them back in that order. CREATOR.createFromParcel calls that
 * constructor unless a Robust patch registered on its changeQuickRedirect answers first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 金融家配置-大聚惠运营推广语
 */

public class PayModesPDPOcpsBean implements Parcelable {
    /**
     * Starts null. Robust's PatchProxy reads it to decide whether writeToParcel is replaced by a
     * patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String ocpsDetailTitleIconUrl; // 大聚惠标识
    private String ocpsDetailTitleTipsOne; // 大聚惠支付按钮下运营推广语一
    private String ocpsDetailTitleTipsTwo; // 大聚惠支付按钮下运营推广语二

    public String getOcpsDetailTitleIconUrl() {
        return ocpsDetailTitleIconUrl;
    }

    public void setOcpsDetailTitleIconUrl(String ocpsDetailTitleIconUrl) {
        this.ocpsDetailTitleIconUrl = ocpsDetailTitleIconUrl;
    }

    public String getOcpsDetailTitleTipsOne() {
        return ocpsDetailTitleTipsOne;
    }

    public void setOcpsDetailTitleTipsOne(String ocpsDetailTitleTipsOne) {
        this.ocpsDetailTitleTipsOne = ocpsDetailTitleTipsOne;
    }

    public String getOcpsDetailTitleTipsTwo() {
        return ocpsDetailTitleTipsTwo;
    }

    public void setOcpsDetailTitleTipsTwo(String ocpsDetailTitleTipsTwo) {
        this.ocpsDetailTitleTipsTwo = ocpsDetailTitleTipsTwo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch reports isSupported, it has done the writing and the fields below are not
        // written again.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20176, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The icon url goes first, then tip one, then tip two. The constructor must read them in
        // the same sequence, or tip one and tip two end up in the wrong fields. Null values pass
        // through as null.
        dest.writeString(this.ocpsDetailTitleIconUrl);
        dest.writeString(this.ocpsDetailTitleTipsOne);
        dest.writeString(this.ocpsDetailTitleTipsTwo);
    }

    public PayModesPDPOcpsBean() {
    }

    /**
     * Mirrors the write order. Reading past the three strings would consume data that belongs to
     * whatever follows in the Parcel.
     */
    public PayModesPDPOcpsBean(Parcel in) {
        this.ocpsDetailTitleIconUrl = in.readString();
        this.ocpsDetailTitleTipsOne = in.readString();
        this.ocpsDetailTitleTipsTwo = in.readString();
    }

    public static final Parcelable.Creator<PayModesPDPOcpsBean> CREATOR = new Parcelable.Creator<PayModesPDPOcpsBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public PayModesPDPOcpsBean createFromParcel(Parcel source) {
            // The patch hook for this creator uses the creator's own changeQuickRedirect, not the
            // outer class's field.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20177, new Class[]{Parcel.class}, PayModesPDPOcpsBean.class);
            if (proxyResult.isSupported) {
                return (PayModesPDPOcpsBean) proxyResult.result;
            }
            return new PayModesPDPOcpsBean(source);
        }

        @Override
        public PayModesPDPOcpsBean[] newArray(int size) {
            return new PayModesPDPOcpsBean[size];
        }
    };
}

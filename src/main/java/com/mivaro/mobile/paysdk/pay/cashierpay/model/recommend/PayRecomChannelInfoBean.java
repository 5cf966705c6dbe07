/*
 * Parcelable holder for a flag that tells whether a recommended payment mode exists, and for a
 * recommended installment string. The boolean travels as an int, 1 for true and 0 for false, and
 * is written before the installment string. The Parcel constructor reads in that same order, so
 * reordering either side misaligns both values. writeToParcel and createFromParcel go through
 * PatchProxy first and skip their own work when a patch handles the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayRecomChannelInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否含有推荐支付方式
     */
    private boolean alterPayModeFlag;
    /**
     * 推荐分期
     */
    private String installment;

    public boolean isAlterPayModeFlag() {
        return alterPayModeFlag;
    }

    public void setAlterPayModeFlag(boolean alterPayModeFlag) {
        this.alterPayModeFlag = alterPayModeFlag;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public PayRecomChannelInfoBean() {
    }

    public PayRecomChannelInfoBean(Parcel in) {
        // Any nonzero int reads as true, so the 1 from writeToParcel restores true and the 0
        // restores false.
        this.alterPayModeFlag = in.readInt() != 0;
        this.installment = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20214, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Encodes the flag as 1 or 0 so that the constructor's nonzero test can decode it.
        dest.writeInt(this.alterPayModeFlag ? 1 : 0);
        dest.writeString(this.installment);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<PayRecomChannelInfoBean> CREATOR = new Creator<PayRecomChannelInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayRecomChannelInfoBean createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20215, new Class[]{Parcel.class}, PayRecomChannelInfoBean.class);
            if (result.isSupported) {
                return (PayRecomChannelInfoBean) result.result;
            }
            return new PayRecomChannelInfoBean(in);
        }

        public PayRecomChannelInfoBean[] newArray(int size) {
            return new PayRecomChannelInfoBean[size];
        }
    };
}

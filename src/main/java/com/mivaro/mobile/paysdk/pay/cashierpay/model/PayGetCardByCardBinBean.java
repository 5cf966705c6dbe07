/*
 * Holds an error text, an expected card number length stored as a string, and a nested
 * CardActivityInfo, and passes all three through an Android Parcel in that order. writeToParcel
 * and the Parcel constructor must keep the same three-step order. CREATOR builds instances through
 * that constructor unless a Robust patch returns its own object.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayGetCardByCardBinBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String errorTips; //错误时的提示文案
    /**
     * Kept as text, so any length check must parse it first; nothing in this class does.
     */
    private String cardNoLength; //卡号长度：一般是16或19，快捷支付
    private CardActivityInfo cardInfo;

    public String getCardNoLength() {
        return cardNoLength;
    }

    public void setCardNoLength(String cardNoLength) {
        this.cardNoLength = cardNoLength;
    }

    public String getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public CardActivityInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardActivityInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by the Android framework through reflection when it unparcels this type, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<PayGetCardByCardBinBean> CREATOR = new Creator<PayGetCardByCardBinBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayGetCardByCardBinBean createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20010, new Class[]{Parcel.class}, PayGetCardByCardBinBean.class);
            if (!result.isSupported) {
                return new PayGetCardByCardBinBean(in);
            }
            return (PayGetCardByCardBinBean) result.result;
        }

        public PayGetCardByCardBinBean[] newArray(int size) {
            return new PayGetCardByCardBinBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch reports that it handled the call, this method writes nothing itself.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20009, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(errorTips);
        dest.writeString(cardNoLength);
        // A null cardInfo is written as a null marker and reads back as null.
        dest.writeParcelable(cardInfo, flags);
    }

    public PayGetCardByCardBinBean() {
    }

    /**
     * Reads errorTips, then cardNoLength, then cardInfo, matching the write order. There is no
     * patch check here, so the reads always run.
     */
    public PayGetCardByCardBinBean(Parcel in) {
        errorTips = in.readString();
        cardNoLength = in.readString();
        cardInfo = in.readParcelable(CardActivityInfo.class.getClassLoader());
    }
}

/*
 * Carries one bank card's authorization id, bank name, card type text, last digits and type as a
 * Parcelable. writeToParcel and readFromParcel handle the five strings in one fixed order,
 * quikAuthId first and type last, and the Parcel constructor and CREATOR depend on that order.
 * Each of these methods gives way to the Robust PatchProxy hook when the hook reports the call as
 * supported.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CardInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String quikAuthId; // 授权id
    private String bankName; // 银行名称
    private String typecn; // 卡类型中文描述
    private String endNum; // 尾号
    private String type; // 卡类型

    /**
     * Expects a parcel positioned at the five strings written by writeToParcel; any other layout
     * shifts every field.
     */
    public CardInfoBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * All five strings stay null until set.
     */
    public CardInfoBean() {

    }

    public String getTypecn() {
        return typecn;
    }

    public void setTypecn(String typecn) {
        this.typecn = typecn;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * No file descriptors are carried, so the value is 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 31741, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Strings are written by position only. A null field is written as null and read back as
        // null.
        dest.writeString(this.quikAuthId);
        dest.writeString(this.bankName);
        dest.writeString(this.typecn);
        dest.writeString(this.endNum);
        dest.writeString(this.type);
    }

    private void readFromParcel(Parcel dis) {
        if (PatchProxy.proxy(new Object[]{dis}, this, changeQuickRedirect, false, 31742, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must mirror the write order exactly; reordering these reads would put, for example, the
        // bank name into quikAuthId.
        this.quikAuthId = dis.readString();
        this.bankName = dis.readString();
        this.typecn = dis.readString();
        this.endNum = dis.readString();
        this.type = dis.readString();
    }

    public static final Parcelable.Creator<CardInfoBean> CREATOR = new Parcelable.Creator<CardInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CardInfoBean createFromParcel(Parcel in) {
            // Returns the hook's result when the hook reports support; otherwise reads a new
            // instance through the Parcel constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 31743, new Class[]{Parcel.class}, CardInfoBean.class);
            if (proxy.isSupported) {
                return (CardInfoBean) proxy.result;
            }
            return new CardInfoBean(in);
        }

        public CardInfoBean[] newArray(int size) {
            return new CardInfoBean[size];
        }
    };

    public String getQuikAuthId() {
        return quikAuthId;
    }

    public void setQuikAuthId(String quikAuthId) {
        this.quikAuthId = quikAuthId;
    }
}

/*
 * Parcelable record for one bank card, with five String fields written and read in the same order:
 * quikAuthId, bankName, typecn, endNum, type. CREATOR builds a card through the Parcel
 * constructor, which calls readFromParcel. Each of these steps first lets Robust's PatchProxy take
 * the call and skips its own body when a patch is supported.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CardInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String quikAuthId;
    private String bankName;
    private String typecn;
    private String endNum;
    private String type;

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

    /**
     * All five fields stay null until they are set.
     */
    public CardInfoBean() {

    }

    public CardInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<CardInfoBean> CREATOR = new Creator<CardInfoBean>() {
        @Override
        public CardInfoBean createFromParcel(Parcel in) {
            // A supported patch returns the card directly; otherwise the card is read from the
            // Parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22904, new Class[]{Parcel.class}, CardInfoBean.class);
            if (proxy.isSupported)
                return (CardInfoBean) proxy.result;
            return new CardInfoBean(in);
        }

        @Override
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22902, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order here is the wire format: any field added or moved must be matched in
        // readFromParcel, or later strings land in the wrong fields. Null strings are written as
        // null and read back as null.
        dest.writeString(quikAuthId);
        dest.writeString(bankName);
        dest.writeString(typecn);
        dest.writeString(endNum);
        dest.writeString(type);
    }

    /**
     * Called only from the Parcel constructor; a supported patch leaves the fields null unless the
     * patch sets them.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22903, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        quikAuthId = in.readString();
        bankName = in.readString();
        typecn = in.readString();
        endNum = in.readString();
        type = in.readString();
    }
}

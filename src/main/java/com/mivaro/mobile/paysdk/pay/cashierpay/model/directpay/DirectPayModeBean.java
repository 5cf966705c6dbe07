/*
 * Holds one direct-pay choice, made of an amount as a long plus eight string codes and labels, and
 * moves it across Android Parcels. writeToParcel and readFromParcel must keep the same field
 * order, because Parcel reads are positional. The Parcel constructor and CREATOR both fill fields
 * only through readFromParcel. Each parcel method first offers the call to PatchProxy with the
 * static changeQuickRedirect, and runs its own body only when no redirect reports the call as
 * supported.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DirectPayModeBean implements Parcelable{
    /**
     * Static redirect passed to every PatchProxy.proxy call on an instance; while nothing here
     * supports a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parceled with writeLong/readLong, so the full 64-bit range round-trips unchanged; the unit
     * is not fixed in this class.
     */
    private long payMoney;
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;
    private String quickAuthId;
    private String bankName;
    private String quickAuthType;
    private String instalment;

    public DirectPayModeBean() {
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getInstalment() {
        return instalment;
    }

    public void setInstalment(String instalment) {
        this.instalment = instalment;
    }


    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }

    public String getQuickAuthType() {
        return quickAuthType;
    }

    public void setQuickAuthType(String quickAuthType) {
        this.quickAuthType = quickAuthType;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    /**
     * CREATOR uses this to rebuild an instance; fields are filled in the exact order writeToParcel
     * wrote them.
     */
    public DirectPayModeBean(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the redirect claims the call, this body writes nothing and the redirect alone
        // decides what reaches dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20052, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This sequence is the wire format: the long first, then eight strings. Adding or moving a
        // field means changing readFromParcel the same way, or every later read lands in the wrong
        // field. A null string written here comes back as null.
        dest.writeLong(payMoney);
        dest.writeString(payChannelCode);
        dest.writeString(payTypeCode);
        dest.writeString(providerCode);
        dest.writeString(rcsCode);
        dest.writeString(quickAuthId);
        dest.writeString(bankName);
        dest.writeString(quickAuthType);
        dest.writeString(instalment);
    }

    private void readFromParcel(Parcel in) {
        // A redirect that claims this call leaves every field at its default unless the redirect
        // sets it.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20053, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        payMoney = in.readLong();
        payChannelCode = in.readString();
        payTypeCode = in.readString();
        providerCode = in.readString();
        rcsCode = in.readString();
        quickAuthId = in.readString();
        bankName = in.readString();
        quickAuthType = in.readString();
        instalment = in.readString();
    }

    public static final Creator<DirectPayModeBean> CREATOR = new Creator<DirectPayModeBean>() {
        // This is a separate static redirect on the anonymous Creator, not the bean's own field;
        // createFromParcel passes the Creator as the target.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public DirectPayModeBean createFromParcel(Parcel source) {
            // A supported redirect supplies the instance directly, and the Parcel is not read
            // here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20054, new Class[]{Parcel.class}, DirectPayModeBean.class);
            if (result.isSupported) {
                return (DirectPayModeBean) result.result;
            }
            return new DirectPayModeBean(source);
        }

        @Override
        public DirectPayModeBean[] newArray(int size) {
            // The array comes back full of nulls for the caller to fill.
            return new DirectPayModeBean[size];
        }
    };

}

/*
 * Holds an SMS session id, a payment serial number and a hidden phone string, and is sent through
 * an Android Parcel both alone and nested inside SmsResponseInfo. writeToParcel writes the three
 * strings in field order, and readFromParcel, run by the Parcel constructor, reads them back in
 * the same order. PatchProxy is consulted first in each Parcel method and in CREATOR.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 短信体
 */
public class SmsEntity implements Parcelable {

    private String smsSessionId;
    private String paySerialNum;
    private String hidePhone;

    /**
     * Leaves all three strings null until their setters run.
     */
    public SmsEntity() {
    }

    public String getSmsSessionId() {
        return smsSessionId;
    }

    public void setSmsSessionId(String smsSessionId) {
        this.smsSessionId = smsSessionId;
    }

    public String getPaySerialNum() {
        return paySerialNum;
    }

    public void setPaySerialNum(String paySerialNum) {
        this.paySerialNum = paySerialNum;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public SmsEntity(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20232, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The reader expects smsSessionId, then paySerialNum, then hidePhone, and swapping two
        // lines on only one side silently swaps their values.
        parcel.writeString(smsSessionId);
        parcel.writeString(paySerialNum);
        parcel.writeString(hidePhone);
    }

    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20233, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must keep the exact order of writeToParcel, and strings written as null are read back as
        // null.
        smsSessionId = parcel.readString();
        paySerialNum = parcel.readString();
        hidePhone = parcel.readString();
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcel.readParcelable looks up this static field by name, so SmsResponseInfo depends on it
     * to rebuild its nested smsInfo.
     */
    public static final Parcelable.Creator<SmsEntity> CREATOR = new Parcelable.Creator<SmsEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsEntity createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20234, new Class[]{Parcel.class}, SmsEntity.class);
            // Returns the proxy's result when the call is supported; otherwise the Parcel
            // constructor reads the three strings.
            return proxy.isSupported ? (SmsEntity) proxy.result : new SmsEntity(parcel);
        }

        public SmsEntity[] newArray(int size) {
            return new SmsEntity[size];
        }
    };
}

/*
 * Carries a boolean send status and five strings for an SMS step, and round-trips them through an
 * Android Parcel. writeToParcel and readFromParcel share one positional order. The Parcel
 * constructor and CREATOR reach the fields only through readFromParcel. Both parcel methods and
 * createFromParcel first ask PatchProxy whether the redirect in a static changeQuickRedirect
 * handles the call, and skip their own body if it does.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FastPaymentSms implements Parcelable{
    /**
     * Redirect consulted before writeToParcel and readFromParcel run; the Creator below keeps its
     * own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean sendSmsStatus;
    private String signature;
    private String hidePhone;
    private String signTime;
    private String uuidStr;
    private String smsType;

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public boolean isSendSmsStatus() {
        return sendSmsStatus;
    }

    public void setSendSmsStatus(boolean sendSmsStatus) {
        this.sendSmsStatus = sendSmsStatus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public FastPaymentSms() {
    }

    /**
     * Builds an instance from a Parcel written by writeToParcel; reading a Parcel with any other
     * layout misassigns fields.
     */
    public FastPaymentSms(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a redirect supports this call, nothing below is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20055, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag goes out as int 1 or 0. readFromParcel maps only 1 back to true, so any other
        // int, such as 2, reads as false.
        dest.writeInt(sendSmsStatus ? 1 : 0);
        // These five strings follow the flag in exactly this order, which readFromParcel mirrors;
        // a null string stays null after the round trip.
        dest.writeString(signature);
        dest.writeString(hidePhone);
        dest.writeString(signTime);
        dest.writeString(uuidStr);
        dest.writeString(smsType);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20056, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The int must be read before the strings to match the write order; reading a string first
        // would shift every value by one slot.
        sendSmsStatus = (in.readInt() == 1);
        signature = in.readString();
        hidePhone = in.readString();
        signTime = in.readString();
        uuidStr = in.readString();
        smsType = in.readString();
    }

    /**
     * Declared with the raw Creator type; createFromParcel still returns a FastPaymentSms built by
     * the Parcel constructor unless a redirect supplies one.
     */
    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FastPaymentSms createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20057, new Class[]{Parcel.class}, FastPaymentSms.class);
            if (result.isSupported) {
                return (FastPaymentSms) result.result;
            }
            return new FastPaymentSms(source);
        }

        @Override
        public FastPaymentSms[] newArray(int size) {
            return new FastPaymentSms[size];
        }
    };
}

/*
 * Holds the SMS details of a payment response, a send flag plus three strings, and carries them
 * across Parcels. The Parcel constructor hands off to readFromParcel, which reads the values back
 * in writeToParcel's order. A Robust patch can take over writeToParcel, readFromParcel or
 * CREATOR.createFromParcel before their normal bodies run.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PaymentSms implements Parcelable {
    /**
     * Starts as false. Unlike the byte-sized flags in PaymentResponse, it travels through a Parcel
     * as a full int.
     */
    private boolean sendSmsStatus;
    private String smsSessionId;
    private String hidePhone;
    private String paySerialNum;

    public boolean isSendSmsStatus() {
        return sendSmsStatus;
    }

    public void setSendSmsStatus(boolean sendSmsStatus) {
        this.sendSmsStatus = sendSmsStatus;
    }

    public String getSmsSessionId() {
        return smsSessionId;
    }

    public void setSmsSessionId(String smsSessionId) {
        this.smsSessionId = smsSessionId;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getPaySerialNum() {
        return paySerialNum;
    }

    public void setPaySerialNum(String paySerialNum) {
        this.paySerialNum = paySerialNum;
    }

    public PaymentSms() {
    }

    public PaymentSms(Parcel in) {
        // If a patch takes over readFromParcel, the normal reads are skipped. The fields then keep
        // their defaults, false and null, unless the patch sets them.
        readFromParcel(in);
    }

    /**
     * The platform reaches this when PaymentResponse calls readParcelable for its smsInfo field.
     */
    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaymentSms createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20209, new Class[]{Parcel.class}, PaymentSms.class);
            if (result.isSupported) {
                return (PaymentSms) result.result;
            }
            return new PaymentSms(in);
        }

        @Override
        public PaymentSms[] newArray(int size) {
            return new PaymentSms[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Robust hook for this class's instance methods. Each patchable method checks it through
     * PatchProxy before running its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20207, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is written as the int 1 or 0. readFromParcel treats only exactly 1 as true, so
        // any other int, for example 2, would read back as false.
        dest.writeInt(sendSmsStatus ? 1 : 0);
        // The three strings follow in a fixed order that readFromParcel repeats. Swapping any two
        // of them here without changing the reader would mix up the session id, the phone text and
        // the serial number.
        dest.writeString(smsSessionId);
        dest.writeString(hidePhone);
        dest.writeString(paySerialNum);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20208, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        sendSmsStatus = in.readInt() == 1;
        smsSessionId = in.readString();
        hidePhone = in.readString();
        paySerialNum = in.readString();
    }
}

/*
 * Holds hidePhone and sendSmsStatus, the result flag of the SMS send call. The object is nested
 * inside LoanPaymentResponse and travels through a Parcel. Both fields are written and read in one
 * fixed order, flag first, after a PatchProxy check that can replace either method's body.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 统一支付统一登记返回对应数据smsInfo
 */

public class LoanPaymentSms implements Parcelable {
    /**
     * Static handle passed to the PatchProxy calls in this class's methods; CREATOR keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String hidePhone;
    private boolean sendSmsStatus;//发送手机短信接口结果

    /**
     * Reads both fields in write order; CREATOR uses it unless PatchProxy returns an object.
     */
    public LoanPaymentSms(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Factory Android uses to recreate the object from a Parcel, after consulting PatchProxy.
     */
    public static final Creator<LoanPaymentSms> CREATOR = new Creator<LoanPaymentSms>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LoanPaymentSms createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20115, new Class[]{Parcel.class}, LoanPaymentSms.class);
            if (result.isSupported) {
                return (LoanPaymentSms) result.result;
            }
            return new LoanPaymentSms(in);
        }

        @Override
        public LoanPaymentSms[] newArray(int size) {
            return new LoanPaymentSms[size];
        }
    };

    /**
     * Leaves hidePhone null and the flag false until setters run.
     */
    public LoanPaymentSms() {

    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20113, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is written first, as 1 or 0, and hidePhone second; the reader depends on this
        // order, or the int and the string would be read from the wrong positions.
        dest.writeInt(sendSmsStatus ? 1 : 0);
        dest.writeString(hidePhone);
    }

    /**
     * Called only from the Parcel constructor, so a patched early return leaves hidePhone null and
     * sendSmsStatus false.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20114, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only 1 reads as true, matching the 1 written for true.
        sendSmsStatus = in.readInt() == 1 ? true : false;
        hidePhone = in.readString();
    }
}

/*
 * Carries the result of an SMS request and flattens it to an Android Parcel; PaymentResponse
 * writes it inside itself as smsInfo. The fields hold a send status plus the strings smsSessionId,
 * hidePhone and paySerialNum. They are written and read in one fixed order, the status as an int
 * and then the three strings. CREATOR calls the Parcel constructor, which reads them back.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取短信实体类
 */
public class PaymentSms implements Parcelable {
    /**
     * Patch hook checked before each parceling body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean sendSmsStatus;
    private String smsSessionId;
    private String hidePhone;
    private String paySerialNum;

    public PaymentSms() {

    }

    /**
     * Reads the fields in the order writeToParcel wrote them; CREATOR relies on this constructor.
     */
    public PaymentSms(Parcel in) {
        readFromParcel(in);
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patch that handles the call skips the writes below.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22928, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The status goes first, as 1 or 0; readFromParcel turns only 1 back into true.
        dest.writeInt(sendSmsStatus ? 1 : 0);
        dest.writeString(smsSessionId);
        dest.writeString(hidePhone);
        // The order status, smsSessionId, hidePhone, paySerialNum must match readFromParcel
        // exactly, because a Parcel stores no field names; with these values, reading 1, "s1",
        // "h", "p" restores the same object.
        dest.writeString(paySerialNum);
    }

    /**
     * 反序列化读取数据
     */
    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22929, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        sendSmsStatus = source.readInt() == 1;
        smsSessionId = source.readString();
        hidePhone = source.readString();
        paySerialNum = source.readString();
    }


    /**
     * Used when PaymentResponse reads its smsInfo with PaymentSms's class loader, and by Android
     * for any parcel holding a PaymentSms.
     */
    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaymentSms createFromParcel(Parcel source) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22930, new Class[]{Parcel.class}, PaymentSms.class);
            // When a patch handles creation, its result is returned instead of a new instance.
            if (patchProxyResult.isSupported) {
                return (PaymentSms) patchProxyResult.result;
            }
            return new PaymentSms(source);
        }

        @Override
        public PaymentSms[] newArray(int size) {
            return new PaymentSms[size];
        }
    };
}

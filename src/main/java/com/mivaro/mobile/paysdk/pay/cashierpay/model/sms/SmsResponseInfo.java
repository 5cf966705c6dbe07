/*
 * Holds the SMS-related data returned for a payment: order, scene, type and auth id strings, a
 * send flag, a nested SmsEntity, and three strings named for a uuid, a signature and a sign time.
 * writeToParcel flattens them in a fixed order that differs from the field declaration order:
 * seven strings, then the flag as one byte, then the nested SmsEntity. readFromParcel, run by the
 * Parcel constructor, must read that exact sequence. The nested object is written with
 * writeParcelable and read back through SmsEntity's CREATOR. Each Parcel method and CREATOR
 * consult PatchProxy first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 后台返回的短信信息
 */
public class SmsResponseInfo implements Parcelable {

    private String payOrderId;
    private String quickPayScene;
    private String smsType;
    private String quickAuthId;
    /**
     * Stays false when built with the no-argument constructor, and it crosses a Parcel as a single
     * byte.
     */
    private boolean isSendSMS;
    /**
     * May be null: writeParcelable records the null, and readParcelable then returns null.
     */
    private SmsEntity smsInfo;
    private String uuidStr;
    private String signature;
    private String signTime;

    public boolean isIsSendSMS() {
        return isSendSMS;
    }

    public void setIsSendSMS(boolean isSendSMS) {
        this.isSendSMS = isSendSMS;
    }

    public SmsResponseInfo() {
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getQuickPayScene() {
        return quickPayScene;
    }

    public void setQuickPayScene(String quickPayScene) {
        this.quickPayScene = quickPayScene;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }

    public SmsEntity getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SmsEntity smsInfo) {
        this.smsInfo = smsInfo;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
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

    public SmsResponseInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20235, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(payOrderId);
        parcel.writeString(quickPayScene);
        parcel.writeString(smsType);
        parcel.writeString(quickAuthId);
        // uuidStr, signature and signTime follow quickAuthId here, although they are declared
        // after smsInfo, and the reader follows this write order rather than the field order.
        parcel.writeString(uuidStr);
        parcel.writeString(signature);
        parcel.writeString(signTime);
        // true is written as 1 and false as 0.
        parcel.writeByte(isSendSMS ? (byte) 1 : (byte) 0);
        // Written last with the same flags, this records the class name and then SmsEntity's own
        // three strings, so it must stay the final item unless the reader moves with it.
        parcel.writeParcelable(smsInfo, flags);
    }

    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20236, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the seven strings in the same sequence as writeToParcel, so any change there must
        // be made here too.
        payOrderId = parcel.readString();
        quickPayScene = parcel.readString();
        smsType = parcel.readString();
        quickAuthId = parcel.readString();
        uuidStr = parcel.readString();
        signature = parcel.readString();
        signTime = parcel.readString();
        // Any nonzero byte, such as 1 or 2, gives true, and only 0 gives false.
        isSendSMS = parcel.readByte() != (byte) 0;
        // Passing SmsEntity's class loader lets the Parcel resolve the recorded class name and
        // find its CREATOR.
        smsInfo = parcel.readParcelable(SmsEntity.class.getClassLoader());
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<SmsResponseInfo> CREATOR = new Parcelable.Creator<SmsResponseInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResponseInfo createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20237, new Class[]{Parcel.class}, SmsResponseInfo.class);
            // A supported proxy call supplies the instance from proxy.result; otherwise the Parcel
            // constructor reads all nine values in order.
            return proxy.isSupported ? (SmsResponseInfo) proxy.result : new SmsResponseInfo(parcel);
        }

        public SmsResponseInfo[] newArray(int size) {
            return new SmsResponseInfo[size];
        }
    };

}

/*
 * Holds an SMS session id, a payment serial number and a masked phone number, and passes them
 * between Android components as a Parcelable. writeToParcel writes paySerialNum, hidePhone and
 * then smsSessionId. The Parcel constructor reads them back in that same order, and CREATOR builds
 * instances through that constructor.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 短信信息
 */
public class SmsInfo implements Parcelable {

    /**
     * Robust hotfix hook consulted by writeToParcel; the anonymous CREATOR has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String smsSessionId;
    // 支付订单号
    private String paySerialNum;
    // 脱敏手机号
    private String hidePhone;

    public SmsInfo() {
    }

    /**
     * Reads straight from the Parcel with no patch check; its order must stay identical to
     * writeToParcel, or the three fields swap values.
     */
    public SmsInfo(Parcel in) {
        paySerialNum = in.readString();
        hidePhone = in.readString();
        smsSessionId = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // When a patch handles the call, none of the three fields is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22263, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.paySerialNum);
        dest.writeString(this.hidePhone);
        dest.writeString(this.smsSessionId);
    }

    public static final Creator<SmsInfo> CREATOR = new Creator<SmsInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SmsInfo createFromParcel(Parcel source) {

            // A supporting patch returns the instance itself, skipping the constructor.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22264, new Class[]{Parcel.class}, SmsInfo.class);
            if (proxyResult.isSupported) {
                return (SmsInfo) proxyResult.result;
            }

            return new SmsInfo(source);
        }

        @Override
        public SmsInfo[] newArray(int size) {
            return new SmsInfo[size];
        }
    };

}

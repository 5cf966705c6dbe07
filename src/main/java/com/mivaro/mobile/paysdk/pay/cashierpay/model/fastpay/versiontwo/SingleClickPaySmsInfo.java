/*
 * Holds the SMS side of a one-click payment, per its field comments: whether the SMS was sent, the
 * masked phone number, a uuid string, a signature with its timestamp, and a cyclic-payment key.
 * All values pass through unchanged; the class only stores them and moves them across a Parcel.
 * writeToParcel emits one int followed by five strings, and readFromParcel consumes the same
 * layout in the same order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *  一键支付免密短信信息
 */

public class SingleClickPaySmsInfo implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //短信是否发送成功
    private boolean sendSmsStatus;
    //发送短信手机号 已加星处理
    private String hidePhone;
    //uuid字符串
    private String uuidStr;
    //签名信息
    private String signature;
    //签名信息时间戳
    private String signTime;
    //周期付key
    private String cyclePayModeKey;

    /**
     * Leaves the five strings null and the send status false.
     */
    public SingleClickPaySmsInfo() {

    }

    /**
     * Rebuilds an instance from the int-then-five-strings layout that writeToParcel produces.
     */
    public SingleClickPaySmsInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds this static field by name when unmarshalling the class. createFromParcel hands
     * off to the Parcel constructor unless PatchProxy supplies a result.
     */
    public static final Creator<SingleClickPaySmsInfo> CREATOR = new Creator<SingleClickPaySmsInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPaySmsInfo createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20097, new Class[]{Parcel.class}, SingleClickPaySmsInfo.class);
            if (proxyResult.isSupported) {
                return (SingleClickPaySmsInfo) proxyResult.result;
            }
            return new SingleClickPaySmsInfo(in);
        }

        @Override
        public SingleClickPaySmsInfo[] newArray(int size) {
            return new SingleClickPaySmsInfo[size];
        }
    };

    public boolean isSendSmsStatus() {
        return sendSmsStatus;
    }

    public void setSendSmsStatus(boolean sendSmsStatus) {
        this.sendSmsStatus = sendSmsStatus;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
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

    /**
     * The timestamp is held as an opaque string; no parsing or time conversion happens in this
     * class.
     */
    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getCyclePayModeKey() {
        return cyclePayModeKey;
    }

    public void setCyclePayModeKey(String cyclePayModeKey) {
        this.cyclePayModeKey = cyclePayModeKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the method returns here and nothing is
        // written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20095, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The send status is the only non-string entry and goes first, as 1 for true or 0 for
        // false. The five strings follow in declaration order, and the reader must match this
        // layout exactly.
        dest.writeInt(this.sendSmsStatus ? 1 : 0);
        dest.writeString(this.hidePhone);
        dest.writeString(this.uuidStr);
        dest.writeString(this.signature);
        dest.writeString(this.signTime);
        dest.writeString(this.cyclePayModeKey);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20096, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            // When PatchProxy reports the call as supported, the method returns here and the
            // fields keep their defaults.
            return;
        }
        // Any non-zero int counts as sent, so only the 0 written for false restores false.
        this.sendSmsStatus = in.readInt() != 0;
        this.hidePhone = in.readString();
        this.uuidStr = in.readString();
        this.signature = in.readString();
        this.signTime = in.readString();
        this.cyclePayModeKey = in.readString();
    }
}

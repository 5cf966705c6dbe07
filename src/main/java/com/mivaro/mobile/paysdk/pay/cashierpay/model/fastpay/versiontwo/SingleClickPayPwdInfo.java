/*
 * Holds the password-side data of a one-click payment: a simple-password string, a fingerprint
 * flag with its server response and token, and a flag for showing a reset-password option. Plain
 * getters and setters carry the values. writeToParcel and the Parcel constructor copy the five
 * values in one fixed sequence so the object can travel inside a Parcel, and CREATOR is how
 * Android rebuilds it. Write and read must keep the same order, because a Parcel stores entries by
 * position, not by field name.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一键支付 支付密码相关信息
 */

public class SingleClickPayPwdInfo implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String simplePass;
    private boolean fingerprint;
    //指纹流程相关参数 ifaaServerResponse
    private String ifaaServerResponse;
    private String fingerPrintToken;

    private boolean showResetPayPwd;

    /**
     * Leaves the three strings null and both flags false until the setters run.
     */
    public SingleClickPayPwdInfo() {

    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
    }

    public boolean isFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(boolean fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getIfaaServerResponse() {
        return ifaaServerResponse;
    }

    public void setIfaaServerResponse(String ifaaServerResponse) {
        this.ifaaServerResponse = ifaaServerResponse;
    }

    public String getFingerPrintToken() {
        return fingerPrintToken;
    }

    public void setFingerPrintToken(String fingerPrintToken) {
        this.fingerPrintToken = fingerPrintToken;
    }

    public boolean isShowResetPayPwd() {
        return showResetPayPwd;
    }

    public void setShowResetPayPwd(boolean showResetPayPwd) {
        this.showResetPayPwd = showResetPayPwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance by reading the entries that writeToParcel wrote, in the same order.
     */
    public SingleClickPayPwdInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the method returns here and none of the
        // fields below are written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20086, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.simplePass);
        // The boolean is written as an int, 1 for true and 0 for false; readFromParcel maps any
        // non-zero int back to true.
        dest.writeInt(this.fingerprint ? 1 : 0);
        dest.writeString(this.ifaaServerResponse);
        dest.writeString(this.fingerPrintToken);
        dest.writeInt(this.showResetPayPwd ? 1 : 0);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20087, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.simplePass = in.readString();
        this.fingerprint = in.readInt() != 0;
        this.ifaaServerResponse = in.readString();
        this.fingerPrintToken = in.readString();
        this.showResetPayPwd = in.readInt() != 0;
    }

    /**
     * Android finds this static field by name when unmarshalling the class. createFromParcel hands
     * off to the Parcel constructor unless PatchProxy supplies a result.
     */
    public static final Creator<SingleClickPayPwdInfo> CREATOR = new Creator<SingleClickPayPwdInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPayPwdInfo createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20088, new Class[]{Parcel.class}, SingleClickPayPwdInfo.class);
            if (proxyResult.isSupported) {
                return (SingleClickPayPwdInfo) proxyResult.result;
            }
            return new SingleClickPayPwdInfo(in);
        }

        @Override
        public SingleClickPayPwdInfo[] newArray(int size) {
            return new SingleClickPayPwdInfo[size];
        }
    };
}

/*
 * Carries the authentication part of a one-click payment: a security-type string plus an optional
 * password block and an optional SMS block. SingleClickPayResult holds one of these and marshals
 * it with writeParcelable, which calls writeToParcel here. The Parcel constructor reads the same
 * three entries back in the same order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 *  一键支付  鉴权信息
 */

public class SingleClickPaySecurity implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //鉴权类型
    private String securityType;

    private SingleClickPayPwdInfo ocpayPwd;

    private SingleClickPaySmsInfo ocpaySms;


    /**
     * Leaves the type string and both blocks null.
     */
    public SingleClickPaySecurity() {

    }

    /**
     * Restores the type string and the two nested blocks from a Parcel, in the order they were
     * written.
     */
    public SingleClickPaySecurity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds this static field by name when unmarshalling the class. createFromParcel hands
     * off to the Parcel constructor unless PatchProxy supplies a result.
     */
    public static final Creator<SingleClickPaySecurity> CREATOR = new Creator<SingleClickPaySecurity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPaySecurity createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20094, new Class[]{Parcel.class}, SingleClickPaySecurity.class);
            if (proxyResult.isSupported) {
                return (SingleClickPaySecurity) proxyResult.result;
            }
            return new SingleClickPaySecurity(in);
        }

        @Override
        public SingleClickPaySecurity[] newArray(int size) {
            return new SingleClickPaySecurity[size];
        }
    };

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public SingleClickPayPwdInfo getOcpayPwd() {
        return ocpayPwd;
    }

    public void setOcpayPwd(SingleClickPayPwdInfo ocpayPwd) {
        this.ocpayPwd = ocpayPwd;
    }

    public SingleClickPaySmsInfo getOcpaySms() {
        return ocpaySms;
    }

    public void setOcpaySms(SingleClickPaySmsInfo ocpaySms) {
        this.ocpaySms = ocpaySms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the method returns here and nothing is
        // written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20092, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type string goes first, then the two nested blocks. Either block may be null;
        // writeParcelable records that, so the reader gets null back.
        dest.writeString(this.securityType);
        dest.writeParcelable(this.ocpayPwd, flags);
        dest.writeParcelable(this.ocpaySms, flags);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20093, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads in write order: the type, then the password block, then the SMS block.
        this.securityType = in.readString();
        this.ocpayPwd = in.readParcelable(SingleClickPayPwdInfo.class.getClassLoader());
        this.ocpaySms = in.readParcelable(SingleClickPayPwdInfo.class.getClassLoader());
    }
}

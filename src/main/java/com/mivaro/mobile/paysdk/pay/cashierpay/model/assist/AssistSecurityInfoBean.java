/*
 * Holds the security-check settings for a payment and moves them through a Parcel: a simple
 * password, a fingerprint flag, a server response string and a fingerprint token. readFromParcel
 * must consume values in exactly the order writeToParcel produces them: string, int, string,
 * string. CREATOR builds instances through the Parcel constructor, which delegates to
 * readFromParcel.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.assist;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 信息 bean
 */
public class AssistSecurityInfoBean implements Parcelable {
    /**
     * Consulted by PatchProxy.proxy in writeToParcel and readFromParcel; a supported result makes
     * either method return before touching the Parcel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //简易密码
    private String simplePass;
    //是否开通指纹验证
    private boolean fingerprint;
    //iFAA服务端下发信息
    private String ifaaServerResponse;
    //指纹安全凭证
    private String fingerPrintToken;

    public AssistSecurityInfoBean() {
    }

    public AssistSecurityInfoBean(Parcel in) {
        readFromParcel(in);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20043, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(simplePass);
        // The flag goes out as the int 1 or 0, and readFromParcel turns any nonzero int back into
        // true.
        parcel.writeInt(fingerprint ? 1 : 0);
        parcel.writeString(ifaaServerResponse);
        parcel.writeString(fingerPrintToken);
    }

    /**
     * Called only from the Parcel constructor. If PatchProxy reports isSupported, the body is
     * skipped and no value is read here.
     */
    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20044, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        simplePass = parcel.readString();
        fingerprint = parcel.readInt() != 0;
        ifaaServerResponse = parcel.readString();
        fingerPrintToken = parcel.readString();
    }

    public static final Creator<AssistSecurityInfoBean> CREATOR = new Creator<AssistSecurityInfoBean>() {
        public ChangeQuickRedirect changeQuickRedirect;

        public AssistSecurityInfoBean createFromParcel(Parcel parcel) {
            // Returns the patch result when PatchProxy reports isSupported; otherwise it builds a
            // new bean that reads the four values through readFromParcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, this.changeQuickRedirect, false, 20045, new Class[]{Parcel.class}, AssistSecurityInfoBean.class);
            return proxy.isSupported ? (AssistSecurityInfoBean) proxy.result : new AssistSecurityInfoBean(parcel);
        }

        public AssistSecurityInfoBean[] newArray(int size) {
            return new AssistSecurityInfoBean[size];
        }
    };
}

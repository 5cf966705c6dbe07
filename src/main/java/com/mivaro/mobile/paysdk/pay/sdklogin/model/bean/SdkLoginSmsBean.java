/*
 * Holds the phone number returned by the SMS code request and passes it between Android components
 * as a Parcelable. writeToParcel and readFromParcel handle the single field in the same order, and
 * CREATOR rebuilds instances through the Parcel constructor. The non-trivial methods first ask the
 * Robust PatchProxy whether a patch takes over the call, and return early if it does.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SdkLoginSmsBean implements Parcelable {
    /**
     * Hook field passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户手机号
     */
    private String phoneNo;

    public SdkLoginSmsBean() {
    }

    public SdkLoginSmsBean(Parcel in) {
        readFromParcel(in);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22354, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only one string is written, so readFromParcel must read exactly one string in this same
        // position, or the data read back would be wrong.
        dest.writeString(this.phoneNo);
    }

    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22355, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.phoneNo = source.readString();
    }

    public static final Creator<SdkLoginSmsBean> CREATOR = new Creator<SdkLoginSmsBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SdkLoginSmsBean createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22356, new Class[]{Parcel.class}, SdkLoginSmsBean.class);
            if (proxy.isSupported) {
                return (SdkLoginSmsBean) proxy.result;
            }
            // Delegates to the Parcel constructor, which fills the field through readFromParcel.
            return new SdkLoginSmsBean(in);
        }

        @Override
        public SdkLoginSmsBean[] newArray(int size) {
            return new SdkLoginSmsBean[size];
        }
    };
}

/*
 * Carries a single password type string and passes it through an Android Parcel. writeToParcel and
 * readFromParcel, the latter reached from the Parcel constructor, handle that one string. CREATOR
 * builds instances from a Parcel, and each of these first gives PatchProxy the chance to handle
 * the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sdklogin;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 返回密码信息
 */

public class SDKLogin implements Parcelable {

    private String pwdType;

    public SDKLogin() {
    }


    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }


    public SDKLogin(Parcel in) {
        readFromParcel(in);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When PatchProxy reports the call as supported, nothing is written and the method
        // returns.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20229, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(pwdType);
    }

    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20230, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the value written by writeToParcel, and a null pwdType comes back as null.
        pwdType = parcel.readString();
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<SDKLogin> CREATOR = new Parcelable.Creator<SDKLogin>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SDKLogin createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20231, new Class[]{Parcel.class}, SDKLogin.class);
            // Uses the proxy's result when the call is supported; otherwise the object is rebuilt
            // through the Parcel constructor.
            return proxy.isSupported ? (SDKLogin) proxy.result : new SDKLogin(parcel);
        }

        public SDKLogin[] newArray(int size) {
            return new SDKLogin[size];
        }
    };
}

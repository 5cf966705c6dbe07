/*
 * Parcelable holder for a single pwdType string, written to and read from an Android Parcel as one
 * string. The Parcel constructor delegates to readFromParcel, and the typed CREATOR delegates to
 * that constructor. The patch proxy can take over each of these steps before it runs.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model.sdklogin;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：sdklogin实体类
 */
public class SDKLogin implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SDKLogin() {
    }

    private String pwdType;

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    /**
     * Rebuilds from a Parcel; a null pwdType written earlier comes back as null.
     */
    public SDKLogin(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch returns before pwdType is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22931, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // pwdType is the only field; adding another means writing and reading it in matching
        // order.
        dest.writeString(pwdType);
    }

    /**
     * 反序列化读取数据
     */
    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22932, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        pwdType = source.readString();
    }

    /**
     * The typed creator lets createFromParcel and newArray return SDKLogin types without casts by
     * callers.
     */
    public static final Parcelable.Creator<SDKLogin> CREATOR = new Parcelable.Creator<SDKLogin>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SDKLogin createFromParcel(Parcel source) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22933, new Class[]{Parcel.class}, SDKLogin.class);
            if (patchProxyResult.isSupported) {
                // The patched result replaces a freshly constructed object.
                return (SDKLogin) patchProxyResult.result;
            }
            return new SDKLogin(source);
        }

        // newArray returns an array of the requested size with every slot null, for the caller to
        // fill.
        @Override
        public SDKLogin[] newArray(int size) {
            return new SDKLogin[size];
        }
    };
}

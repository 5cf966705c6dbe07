/*
 * Carries two strings, ifChangePwd and changePwdTips, and moves them through Android Parcels in
 * that fixed order. Writing and CREATOR consult the Robust patch hook first, while the Parcel
 * constructor reads directly.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChangePwdInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ifChangePwd;
    private String changePwdTips;

    public String getIfChangePwd() {
        return ifChangePwd;
    }

    public void setIfChangePwd(String ifChangePwd) {
        this.ifChangePwd = ifChangePwd;
    }

    public String getChangePwdTips() {
        return changePwdTips;
    }

    public void setChangePwdTips(String changePwdTips) {
        this.changePwdTips = changePwdTips;
    }

    public static final Parcelable.Creator<ChangePwdInfo> CREATOR = new Parcelable.Creator<ChangePwdInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChangePwdInfo createFromParcel(Parcel source) {
            // A supported patch supplies the object. Otherwise the Parcel constructor reads both
            // strings.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19983, new Class[]{Parcel.class}, ChangePwdInfo.class);
            return proxy.isSupported ? (ChangePwdInfo) proxy.result : new ChangePwdInfo(source);
        }

        public ChangePwdInfo[] newArray(int size) {
            return new ChangePwdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch replaces the whole write. The constructor has no hook, so it must
        // still match what the patch writes.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19982, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.ifChangePwd);
        dest.writeString(this.changePwdTips);
    }

    public ChangePwdInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. Strings written as null come back as null.
     */
    public ChangePwdInfo(Parcel in) {
        this.ifChangePwd = in.readString();
        this.changePwdTips = in.readString();
    }
}

/*
 * Describes one element of a signing form as four strings: its kind, its key, a validation rule
 * and a default value, each set and read through plain accessors. Instances cross component
 * boundaries as Parcelables. writeToParcel and the Parcel constructor use the same order: kind,
 * key, rule, then default. createFromParcel and writeToParcel first offer the call to the
 * PatchProxy hook.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BankSignInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String elementKind;
    private String elementKey;
    private String validateRule;
    private String defultVale;

    public void setElementKind(String elementKind) {
        this.elementKind = elementKind;
    }

    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    public void setDefultVale(String defultVale) {
        this.defultVale = defultVale;
    }

    public String getElementKind() {
        return elementKind;
    }

    public String getElementKey() {
        return elementKey;
    }

    public String getValidateRule() {
        return validateRule;
    }

    public String getDefultVale() {
        return defultVale;
    }


    public BankSignInfo() {

    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; a change to either method must
     * be mirrored in the other.
     */
    public BankSignInfo(Parcel in) {
        this.elementKind = in.readString();
        this.elementKey = in.readString();
        this.validateRule = in.readString();
        this.defultVale = in.readString();
    }

    /**
     * createFromParcel builds through the Parcel constructor only when the PatchProxy hook does
     * not handle the call.
     */
    public static final Creator<BankSignInfo> CREATOR = new Creator<BankSignInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BankSignInfo createFromParcel(Parcel parcel) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 22248, new Class[]{Parcel.class}, BankSignInfo.class);
            if (result.isSupported) {
                return (BankSignInfo) result.result;
            }
            return new BankSignInfo(parcel);
        }

        @Override
        public BankSignInfo[] newArray(int size) {
            // Every slot of the returned array starts as null.
            return new BankSignInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When the hook handles the call, this body writes nothing, and the hook's output must
        // still match what the Parcel constructor reads.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 22247, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.elementKind);
        parcel.writeString(this.elementKey);
        parcel.writeString(this.validateRule);
        parcel.writeString(this.defultVale);
    }
}

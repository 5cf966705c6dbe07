/*
 * Carries a serial number, a user number and a face-validation status string between Android
 * components by writing them into a Parcel and rebuilding them from one. writeToParcel and the
 * Parcel constructor must agree on field order: serialNo, then userNo, then validateFaceStatus,
 * all as strings. writeToParcel and CREATOR.createFromParcel both ask the Robust PatchProxy first
 * whether a patch takes over the call, and run their own body only when no patch does.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ValidateFaceElement implements Parcelable {
    /**
     * Redirect hook that PatchProxy consults for this class's methods; the Creator below keeps its
     * own separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String serialNo;
    private String userNo;
    private String validateFaceStatus;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getValidateFaceStatus() {
        return validateFaceStatus;
    }

    public void setValidateFaceStatus(String validateFaceStatus) {
        this.validateFaceStatus = validateFaceStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a loaded patch handles this call, the fields are not written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20210, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.serialNo);
        dest.writeString(this.userNo);
        dest.writeString(this.validateFaceStatus);
    }

    public static final Creator<ValidateFaceElement> CREATOR = new Creator<ValidateFaceElement>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ValidateFaceElement createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20211, new Class[]{Parcel.class}, ValidateFaceElement.class);
            if (result.isSupported) {
                return (ValidateFaceElement) result.result;
            }
            return new ValidateFaceElement(in);
        }

        public ValidateFaceElement[] newArray(int size) {
            return new ValidateFaceElement[size];
        }
    };

    public ValidateFaceElement() {
    }

    /**
     * Reads in the same order writeToParcel writes, and a null string written there comes back as
     * null.
     */
    public ValidateFaceElement(Parcel in) {
        this.serialNo = in.readString();
        this.userNo = in.readString();
        this.validateFaceStatus = in.readString();
    }
}

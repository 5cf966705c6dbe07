/*
 * Describes one installment option with five text fields and a boolean status, and makes it
 * Parcelable. Because Parcel has no boolean field type here, the status is stored as an int.
 * writeToParcel and the Parcel constructor must keep the same field order and the same int
 * encoding. Both writing and creating first check PatchProxy for a patch.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModesQpInstallmentInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String instalmentTips;
    private String instalmentLable;
    private String instalmentName;
    /**
     * Stored in the Parcel as an int: 1 for true, 0 for false.
     */
    private boolean instalmentStatus;
    private String unusableReason;
    private String feeExplanation;

    public String getInstalmentTips() {
        return instalmentTips;
    }

    public void setInstalmentTips(String instalmentTips) {
        this.instalmentTips = instalmentTips;
    }

    public String getInstalmentLable() {
        return instalmentLable;
    }

    public void setInstalmentLable(String instalmentLable) {
        this.instalmentLable = instalmentLable;
    }

    public String getInstalmentName() {
        return instalmentName;
    }

    public void setInstalmentName(String instalmentName) {
        this.instalmentName = instalmentName;
    }

    public boolean isInstalmentStatus() {
        return instalmentStatus;
    }

    public void setInstalmentStatus(boolean instalmentStatus) {
        this.instalmentStatus = instalmentStatus;
    }

    public String getUnusableReason() {
        return unusableReason;
    }

    public void setUnusableReason(String unusableReason) {
        this.unusableReason = unusableReason;
    }

    public String getFeeExplanation() {
        return feeExplanation;
    }

    public void setFeeExplanation(String feeExplanation) {
        this.feeExplanation = feeExplanation;
    }

    public PayModesQpInstallmentInfo() {
        super();
    }

    /**
     * Fields are read in the same order writeToParcel writes them. The boolean sits fourth,
     * between instalmentName and unusableReason, so its position must not move on only one side.
     */
    public PayModesQpInstallmentInfo(Parcel in) {
        super();
        instalmentTips = in.readString();
        instalmentLable = in.readString();
        instalmentName = in.readString();
        // Any nonzero int reads as true. For example, 1 gives true, 0 gives false, and a stray 2
        // would also give true.
        instalmentStatus = in.readInt() == 0 ? false : true;
        unusableReason = in.readString();
        feeExplanation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch performs the write itself and the fields below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20138,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(instalmentTips);
        dest.writeString(instalmentLable);
        dest.writeString(instalmentName);
        // Must stay writeInt to match readInt in the constructor. Switching to writeByte on one
        // side would misalign every later field.
        dest.writeInt(instalmentStatus ? 1 : 0);
        dest.writeString(unusableReason);
        dest.writeString(feeExplanation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayModesQpInstallmentInfo> CREATOR = new Parcelable.Creator<PayModesQpInstallmentInfo>() {

        @Override
        public PayModesQpInstallmentInfo createFromParcel(Parcel source) {
            // The patch's instance is returned if the patch is supported; otherwise the Parcel
            // constructor is used.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20139,
                    new Class[]{Parcel.class}, PayModesQpInstallmentInfo.class);
            if (result.isSupported) {
                return (PayModesQpInstallmentInfo) result.result;
            }
            return new PayModesQpInstallmentInfo(source);
        }

        @Override
        public PayModesQpInstallmentInfo[] newArray(int size) {
            // Returns a null-filled array for Parcel to fill.
            return new PayModesQpInstallmentInfo[size];
        }

    };
}

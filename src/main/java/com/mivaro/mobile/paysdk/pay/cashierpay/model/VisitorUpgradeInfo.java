/*
 * Carries one URL string across Android components as a Parcelable. writeToParcel and the Parcel
 * constructor each handle just that string, so a round trip returns the same value, null included.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitorUpgradeInfo implements Parcelable {
    private String visitorUpgradeUrl;

    public String getVisitorUpgradeUrl() {
        return visitorUpgradeUrl;
    }

    public void setVisitorUpgradeUrl(String visitorUpgradeUrl) {
        this.visitorUpgradeUrl = visitorUpgradeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(visitorUpgradeUrl);
    }

    public static final Creator<VisitorUpgradeInfo> CREATOR = new Creator<VisitorUpgradeInfo>() {
        @Override
        public VisitorUpgradeInfo createFromParcel(Parcel in) {
            return new VisitorUpgradeInfo(in);
        }

        @Override
        public VisitorUpgradeInfo[] newArray(int size) {
            return new VisitorUpgradeInfo[size];
        }
    };

    /**
     * Leaves the URL null until setVisitorUpgradeUrl is called.
     */
    public VisitorUpgradeInfo() {
    }

    public VisitorUpgradeInfo(Parcel in) {
        visitorUpgradeUrl = in.readString();
    }
}

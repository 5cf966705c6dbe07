/*
 * Pairs a URL string with a message string and carries them across Android components as a
 * Parcelable. The Parcel constructor reads the two values in the same order writeToParcel writes
 * them, URL first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UnfreezeInfo implements Parcelable {
    private String unfreezeUrl;
    private String unfreezeMsg;

    public String getUnfreezeUrl() {
        return unfreezeUrl;
    }

    public void setUnfreezeUrl(String unfreezeUrl) {
        this.unfreezeUrl = unfreezeUrl;
    }

    public String getUnfreezeMsg() {
        return unfreezeMsg;
    }

    public void setUnfreezeMsg(String unfreezeMsg) {
        this.unfreezeMsg = unfreezeMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL is written before the message. Changing the order on only one side swaps the two
        // values after a round trip.
        dest.writeString(unfreezeUrl);
        dest.writeString(unfreezeMsg);
    }

    public static final Creator<UnfreezeInfo> CREATOR = new Creator<UnfreezeInfo>() {
        @Override
        public UnfreezeInfo createFromParcel(Parcel in) {
            return new UnfreezeInfo(in);
        }

        @Override
        public UnfreezeInfo[] newArray(int size) {
            return new UnfreezeInfo[size];
        }
    };

    /**
     * Leaves both strings null until they are set.
     */
    public UnfreezeInfo() {

    }

    public UnfreezeInfo(Parcel in) {
        unfreezeUrl = in.readString();
        unfreezeMsg = in.readString();
    }

}

/*
 * Holds the string fields for one combined pay-mode entry and its activity, and implements
 * Parcelable so Android can pass it between components. A Parcel stores no field names, so
 * writeToParcel and the Parcel constructor must handle the eight strings in the same order.
 * CREATOR connects the two, which lets Parcel readers such as readParcelable or readArrayList
 * rebuild instances. Before running its own body, both writeToParcel and createFromParcel ask
 * Robust's PatchProxy whether a patch handles the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModesCombInfo implements Parcelable {
    /**
     * Static hook passed to PatchProxy by each proxied method in this class. Its value decides
     * whether the patched path or the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;
    private String activityName;
    private String activityCode;
    /**
     * Kept as text exactly as received. Nothing in this class parses it or checks its range.
     */
    private String availableAmount;
    private String activityDescription;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public PayModesCombInfo() {
        super();
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later value into the wrong field. A null written with
     * writeString reads back as null.
     */
    public PayModesCombInfo(Parcel in) {
        super();
        payChannelCode = in.readString();
        payTypeCode = in.readString();
        providerCode = in.readString();
        rcsCode = in.readString();
        activityName = in.readString();
        activityCode = in.readString();
        availableAmount = in.readString();
        activityDescription = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch reports the call as supported, the patched code has already handled the
        // write and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20132,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(payChannelCode);
        dest.writeString(payTypeCode);
        dest.writeString(providerCode);
        dest.writeString(rcsCode);
        dest.writeString(activityName);
        dest.writeString(activityCode);
        dest.writeString(availableAmount);
        dest.writeString(activityDescription);
    }

    public static final Parcelable.Creator<PayModesCombInfo> CREATOR = new Parcelable.Creator<PayModesCombInfo>() {

        @Override
        public PayModesCombInfo createFromParcel(Parcel source) {
            // A supported patch supplies the finished instance. Otherwise the Parcel constructor
            // rebuilds it from the stream.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20133,
                    new Class[]{Parcel.class}, PayModesCombInfo.class);
            if (result.isSupported) {
                return (PayModesCombInfo) result.result;
            }
            return new PayModesCombInfo(source);
        }

        @Override
        public PayModesCombInfo[] newArray(int size) {
            // Returns an array of nulls with the requested size, which Parcel fills when it reads
            // arrays of this type.
            return new PayModesCombInfo[size];
        }

    };

}

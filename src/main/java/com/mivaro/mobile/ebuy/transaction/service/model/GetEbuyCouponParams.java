/*
 * Groups request parameters as public fields with matching getters and setters, and lets an
 * instance move between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order and types, and that order differs from the
 * declaration order. CREATOR calls the Parcel constructor when the platform rebuilds an object.
 * Both writeToParcel and createFromParcel first offer the call to PatchProxy and skip their own
 * body if it reports the call supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 优惠券领取参数
 *
 */
public class GetEbuyCouponParams implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parcelable.Creator
     */
    public static final Creator<GetEbuyCouponParams> CREATOR = new Creator<GetEbuyCouponParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public GetEbuyCouponParams createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9720, new Class[]{Parcel.class}, GetEbuyCouponParams.class);
            if (proxy.isSupported) {
                return (GetEbuyCouponParams) proxy.result;
            }
            return new GetEbuyCouponParams(in);
        }

        @Override
        public GetEbuyCouponParams[] newArray(int size) {
            return new GetEbuyCouponParams[size];
        }
    };
    public String actId;
    public String actKey;
    public String bonusTrigerId;
    public String sourceId;
    public String sliderToken;
    public String smsCode;
    public String vcsCode;
    public String uuid;
    public String modeClassName;
    public String callerId;
    public String cityId;
    public String couponGetSource;
    /**
     * The only primitive field: an unset couponType is 0. It is parceled with writeInt and readInt
     * between couponGetSource and callerCode.
     */
    public int couponType;
    public String callerCode;
    /**
     * Has no public field, only the accessors below; it may be null, and the parcel round trip
     * keeps it null.
     */
    private ArrayList<ActivityInfo> activityInfos;

    public GetEbuyCouponParams() {
    }

    public String getActId() {
        return this.actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return this.actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public String getBonusTrigerId() {
        return this.bonusTrigerId;
    }

    public void setBonusTrigerId(String bonusTrigerId) {
        this.bonusTrigerId = bonusTrigerId;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSliderToken() {
        return this.sliderToken;
    }

    public void setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
    }

    public String getSmsCode() {
        return this.smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getVcsCode() {
        return this.vcsCode;
    }

    public void setVcsCode(String vcsCode) {
        this.vcsCode = vcsCode;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getModeClassName() {
        return this.modeClassName;
    }

    public void setModeClassName(String modeClassName) {
        this.modeClassName = modeClassName;
    }

    public String getCallerId() {
        return this.callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCouponGetSource() {
        return this.couponGetSource;
    }

    public void setCouponGetSource(String couponGetSource) {
        this.couponGetSource = couponGetSource;
    }

    public int getCouponType() {
        return this.couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCallerCode() {
        return this.callerCode;
    }

    public void setCallerCode(String callerCode) {
        this.callerCode = callerCode;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object and
     * in what writeToParcel writes next.
     */
    public ArrayList<ActivityInfo> getActivityInfos() {
        return this.activityInfos;
    }

    /**
     * Keeps the caller's list by reference, without copying it.
     */
    public void setActivityInfos(ArrayList<ActivityInfo> activityInfos) {
        this.activityInfos = activityInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(i)}, this, changeQuickRedirect, false, 9719, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write sequence fixes the layout: cityId is written third and bonusTrigerId seventh,
        // not in declaration order. Adding or moving a field here without the same change in the
        // Parcel constructor shifts every later read.
        dest.writeString(this.actId);
        dest.writeString(this.actKey);
        dest.writeString(this.cityId);
        dest.writeString(this.modeClassName);
        dest.writeString(this.sourceId);
        dest.writeString(this.callerId);
        dest.writeString(this.bonusTrigerId);
        dest.writeString(this.sliderToken);
        dest.writeString(this.smsCode);
        dest.writeString(this.vcsCode);
        dest.writeString(this.uuid);
        dest.writeString(this.couponGetSource);
        dest.writeInt(this.couponType);
        dest.writeString(this.callerCode);
        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null;
        // each element is written through ActivityInfo's own writeToParcel.
        dest.writeTypedList(this.activityInfos);
    }

    /**
     * Reads exactly what writeToParcel writes, in the same order. A Parcel carries no field names,
     * so any mismatch silently assigns values to the wrong fields.
     */
    public GetEbuyCouponParams(Parcel in) {
        this.actId = in.readString();
        this.actKey = in.readString();
        this.cityId = in.readString();
        this.modeClassName = in.readString();
        this.sourceId = in.readString();
        this.callerId = in.readString();
        this.bonusTrigerId = in.readString();
        this.sliderToken = in.readString();
        this.smsCode = in.readString();
        this.vcsCode = in.readString();
        this.uuid = in.readString();
        this.couponGetSource = in.readString();
        this.couponType = in.readInt();
        this.callerCode = in.readString();
        this.activityInfos = in.createTypedArrayList(ActivityInfo.CREATOR);
    }
}

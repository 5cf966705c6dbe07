/*
 * Holds one coupon or promotion activity record, with ten values, and moves it through a Parcel.
 * The layout is purely positional: seven strings, then two ints, then one more string.
 * writeToParcel and the Parcel constructor must list the fields in exactly the same order, because
 * nothing in the parcel names a field. CREATOR rebuilds instances, for example when
 * PayModesCreditPayDetail reads its activity list with this class's loader. writeToParcel and
 * createFromParcel both consult the Robust PatchProxy hook before doing the plain work.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 优惠券信息
 */
public class PayModesActivityInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String activityCode;               // 活动代码
    private String activityName;               // 活动名称
    private String couponType;                 // 优惠券类型
    private String couponTemplateName;         // 优惠券活动类型
    private String periods;                    // 活动分期
    private String useBeginTime;               // 优惠券使用开始时间
    private String useEndTime;                 // 优惠券使用结束时间
    /**
     * An int, so an unset value reads as 0 rather than null; it is parcelled with writeInt and
     * must be read with readInt.
     */
    private int couponUsableTimeOfDay;         // 当天用券有效时间
    /**
     * Also an int, defaulting to 0, and written directly after couponUsableTimeOfDay.
     */
    private int useDays;                       // 可用天数
    /**
     * Tenth and last in the parcel layout, after the two ints, although its accessors come first
     * in the class.
     */
    private String activitySecretKey;          //优惠券活动秘钥

    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    public void setActivitySecretKey(String activitySecretKey) {
        this.activitySecretKey = activitySecretKey;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponTemplateName() {
        return couponTemplateName;
    }

    public void setCouponTemplateName(String couponTemplateName) {
        this.couponTemplateName = couponTemplateName;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public int getCouponUsableTimeOfDay() {
        return couponUsableTimeOfDay;
    }

    public void setCouponUsableTimeOfDay(int couponUsableTimeOfDay) {
        this.couponUsableTimeOfDay = couponUsableTimeOfDay;
    }

    public int getUseDays() {
        return useDays;
    }

    public void setUseDays(int useDays) {
        this.useDays = useDays;
    }

    /**
     * Fields start as null strings and zero ints until the setters fill them.
     */
    public PayModesActivityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy result is supported, nothing below is written, so the Parcel constructor
        // must then match the patched layout.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20163, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The positional layout starts here. Swapping two writeString calls without the matching
        // reads would silently exchange their values, because every string slot looks the same to
        // the reader.
        dest.writeString(this.activityCode);
        dest.writeString(this.activityName);
        dest.writeString(this.couponType);
        dest.writeString(this.couponTemplateName);
        dest.writeString(this.periods);
        dest.writeString(this.useBeginTime);
        dest.writeString(this.useEndTime);
        // The two ints sit between string slots. If the reader took a string here, every value
        // after it would shift, and useDays and activitySecretKey would come back wrong.
        dest.writeInt(this.couponUsableTimeOfDay);
        dest.writeInt(this.useDays);
        dest.writeString(this.activitySecretKey);
    }

    /**
     * Mirrors writeToParcel slot by slot: useDays is the ninth value read and activitySecretKey
     * the tenth. Unlike createFromParcel, this constructor has no proxy check of its own.
     */
    public PayModesActivityInfo(Parcel in) {
        this.activityCode = in.readString();
        this.activityName = in.readString();
        this.couponType = in.readString();
        this.couponTemplateName = in.readString();
        this.periods = in.readString();
        this.useBeginTime = in.readString();
        this.useEndTime = in.readString();
        this.couponUsableTimeOfDay = in.readInt();
        this.useDays = in.readInt();
        this.activitySecretKey = in.readString();
    }

    public static final Creator<PayModesActivityInfo> CREATOR = new Creator<PayModesActivityInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModesActivityInfo createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20164, new Class[]{Parcel.class}, PayModesActivityInfo.class);
            // A supported proxy result supplies the object directly; otherwise the Parcel
            // constructor reads the fields.
            return proxy.isSupported ? (PayModesActivityInfo) proxy.result : new PayModesActivityInfo(source);
        }

        @Override
        public PayModesActivityInfo[] newArray(int size) {
            // Used by Parcel for typed array reads; every slot is null until it is filled.
            return new PayModesActivityInfo[size];
        }
    };
}

/*
 * Carries one coupon that has not yet been received: the package-private constructor fills fifteen
 * string fields from JSON, and Parcelable support lets the object be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor write and read the same fifteen strings in the
 * same order, and CREATOR sends unparcelling to that constructor. A Robust patch may take over
 * createFromParcel or writeToParcel before the default code runs.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

public class Cart1UnReceivedCouponModel extends Cart1BaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //优惠券编码
    private String couponNumber;
    //优惠券名称
    private String couponName;
    //优惠券类别
    private String couponType;
    //优惠券类型描述
    private String couponTypeName;
    //门店码
    private String storeId;
    //优惠券面额
    private String balance;
    //优惠券门槛
    private String useAmount;
    //优惠券结束时间
    private String endTime;
    //使用说明
    private String bonusRulesDesc;
    //优惠券描述
    private String couponDesc;
    //优惠券剩余时间:天
    private String remainingDays;
    /**
     * Read from the JSON key "type" and parceled with the other fields; no getter in this class
     * exposes it.
     */
    private String type;
    //活动id
    private String activityId;
    //活动key
    private String activityKey;
    //原始结束时间
    private String originalEndTime;

    /**
     * Each JSON key fills the field of the same name through getString from Cart1BaseModel.
     */
    Cart1UnReceivedCouponModel(JSONObject object) {
        couponNumber = getString(object, "couponNumber");
        couponName = getString(object, "couponName");
        couponType = getString(object, "couponType");
        couponTypeName = getString(object, "couponTypeName");
        storeId = getString(object, "storeId");
        balance = getString(object, "balance");
        useAmount = getString(object, "useAmount");
        endTime = getString(object, "endTime");
        bonusRulesDesc = getString(object, "bonusRulesDesc");
        couponDesc = getString(object, "couponDesc");
        remainingDays = getString(object, "remainingDays");
        type = getString(object, "type");
        activityId = getString(object, "activityId");
        activityKey = getString(object, "activityKey");
        originalEndTime = getString(object, "originalEndTime");
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named exactly so.
     */
    public static final Parcelable.Creator<Cart1UnReceivedCouponModel> CREATOR = new Parcelable.Creator<Cart1UnReceivedCouponModel>() {
        @Override
        public Cart1UnReceivedCouponModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9238, new Class[]{Parcel.class}, Cart1UnReceivedCouponModel.class);
            if (result.isSupported) {
                return (Cart1UnReceivedCouponModel) result.result;
            }
            return new Cart1UnReceivedCouponModel(source);
        }

        @Override
        public Cart1UnReceivedCouponModel[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill, as
            // Parcelable arrays require.
            return new Cart1UnReceivedCouponModel[size];
        }
    };

    public String getActivityId() {
        return activityId;
    }

    public String getActivityKey() {
        return activityKey;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which matches writeToParcel
        // writing only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the call, nothing is written here, so the Parcel constructor then
        // reads whatever layout the patch wrote.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9237, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the parcel layout: a new field must go at the same position here and in
        // the Parcel constructor, or every later field reads a shifted value.
        dest.writeString(this.couponNumber);
        dest.writeString(this.couponName);
        dest.writeString(this.couponType);
        dest.writeString(this.couponTypeName);
        dest.writeString(this.storeId);
        dest.writeString(this.balance);
        dest.writeString(this.useAmount);
        dest.writeString(this.endTime);
        dest.writeString(this.bonusRulesDesc);
        dest.writeString(this.couponDesc);
        dest.writeString(this.remainingDays);
        dest.writeString(this.type);
        dest.writeString(this.activityId);
        dest.writeString(this.activityKey);
        dest.writeString(originalEndTime);
    }

    /**
     * Reads the fifteen strings back in the exact order writeToParcel wrote them, from
     * couponNumber to originalEndTime.
     */
    public Cart1UnReceivedCouponModel(Parcel in) {
        this.couponNumber = in.readString();
        this.couponName = in.readString();
        this.couponType = in.readString();
        this.couponTypeName = in.readString();
        this.storeId = in.readString();
        this.balance = in.readString();
        this.useAmount = in.readString();
        this.endTime = in.readString();
        this.bonusRulesDesc = in.readString();
        this.couponDesc = in.readString();
        this.remainingDays = in.readString();
        this.type = in.readString();
        this.activityId = in.readString();
        this.activityKey = in.readString();
        this.originalEndTime = in.readString();
    }
}

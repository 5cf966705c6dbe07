/*
 * Holds authorization prompt settings: three consent states, a title, a content text and a maximum
 * pop-up count. It passes between components as a Parcelable and is nested inside
 * SecurityInfoBean's parcel. writeToParcel and readFromParcel follow one fixed order, which
 * differs from the field declaration order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAuthInfoBean implements Parcelable {
    /**
     * The default "3" applies only to beans made with the no-arg constructor. The Parcel
     * constructor overwrites it with whatever value was written, null included.
     */
    private String maxPopUpTimes = "3";
    private String locationInfo;// 1:用户同意/2:用户拒绝/3:非安卓设备
    private String deviceInfo;// 1:用户同意/2:用户拒绝/3:非安卓设备
    private String appListInfo;// 1:用户同意/2:用户拒绝/3:非安卓设备
    private String authorizeInfoTitle;// 认证信息授权标题
    private String authorizeInfoContent; // 认证信息授权内容

    public String getMaxPopUpTimes() {
        return maxPopUpTimes;
    }

    public void setMaxPopUpTimes(String maxPopUpTimes) {
        this.maxPopUpTimes = maxPopUpTimes;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAppListInfo() {
        return appListInfo;
    }

    public void setAppListInfo(String appListInfo) {
        this.appListInfo = appListInfo;
    }

    public String getAuthorizeInfoTitle() {
        return authorizeInfoTitle;
    }

    public void setAuthorizeInfoTitle(String authorizeInfoTitle) {
        this.authorizeInfoTitle = authorizeInfoTitle;
    }

    public String getAuthorizeInfoContent() {
        return authorizeInfoContent;
    }

    public void setAuthorizeInfoContent(String authorizeInfoContent) {
        this.authorizeInfoContent = authorizeInfoContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationInfo);
        dest.writeString(deviceInfo);
        dest.writeString(appListInfo);
        dest.writeString(authorizeInfoTitle);
        dest.writeString(authorizeInfoContent);
        // Written last although it is declared first, and readFromParcel also reads it last.
        // Moving it on only one side would hand its value to a different field.
        dest.writeString(maxPopUpTimes);
    }

    public static final Creator<UserAuthInfoBean> CREATOR = new Creator<UserAuthInfoBean>() {
        @Override
        public UserAuthInfoBean createFromParcel(Parcel in) {
            return new UserAuthInfoBean(in);
        }

        @Override
        public UserAuthInfoBean[] newArray(int size) {
            return new UserAuthInfoBean[size];
        }
    };

    /**
     * Leaves every field null except maxPopUpTimes, which keeps "3".
     */
    public UserAuthInfoBean() {
    }

    public UserAuthInfoBean(Parcel parcel) {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        locationInfo = parcel.readString();
        deviceInfo = parcel.readString();
        appListInfo = parcel.readString();
        authorizeInfoTitle = parcel.readString();
        authorizeInfoContent = parcel.readString();
        maxPopUpTimes = parcel.readString();
    }
}

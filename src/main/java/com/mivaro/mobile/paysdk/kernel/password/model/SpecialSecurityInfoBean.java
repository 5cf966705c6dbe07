/*
 * Carries a security info object and a simple-password string between Android components as a
 * Parcelable. writeToParcel and readFromParcel must keep the same field order: the string first,
 * then the nested parcelable. CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.mivaro.mobile.paysdk.kernel.password.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public class SpecialSecurityInfoBean implements Parcelable {
    public SpecialSecurityInfoBean() {

    }

    public SpecialSecurityInfoBean(Parcel in) {
        readFromParcel(in);
    }

    private SecurityInfoBean security;
    private String simplePass;

    public SecurityInfoBean getSecurity() {
        return security;
    }

    public void setSecurity(SecurityInfoBean security) {
        this.security = security;
        LogUtils.d("--------", "" + security);
    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(simplePass);
        dest.writeParcelable(security, flags);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, since a Parcel has no field names
     * and swapping the reads would misread the data. SecurityInfoBean's class loader is passed so
     * the nested parcelable can be rebuilt.
     */
    private void readFromParcel(Parcel in) {
        simplePass = in.readString();
        security = in.readParcelable(SecurityInfoBean.class.getClassLoader());
    }

    public static final Creator<SpecialSecurityInfoBean> CREATOR = new Creator<SpecialSecurityInfoBean>() {
        @Override
        public SpecialSecurityInfoBean createFromParcel(Parcel source) {
            return new SpecialSecurityInfoBean(source);
        }

        @Override
        public SpecialSecurityInfoBean[] newArray(int size) {
            return new SpecialSecurityInfoBean[size];
        }
    };
}

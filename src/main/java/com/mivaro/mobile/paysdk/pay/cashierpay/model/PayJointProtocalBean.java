/*
 * Holds the display data for one joint-protocol agreement (title, the text beside the checkbox,
 * the link and the T/F checked state) and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that handles the four strings in one fixed
 * order: title, copy, link, status. Any new field must take the same slot on both sides, or the
 * fields after it will be read into the wrong members.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayJointProtocalBean implements Parcelable {
    /**
     * Patch hook checked by writeToParcel; while it holds no patch, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 主协议文案
     */
    private String protocolTitle;
    /**
     * 勾选框旁边的文案
     */
    private String protocolProCopy;
    /**
     * 协议链接
     */
    private String protocolLink;

    /**
     * 是否勾选主协议的状态
     * T：勾选
     * F：未勾选
     */
    private String userStatus;


    public String getProtocolTitle() {
        return protocolTitle;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }

    public String getProtocolProCopy() {
        return protocolProCopy;
    }

    public void setProtocolProCopy(String protocolProCopy) {
        this.protocolProCopy = protocolProCopy;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Rebuilds the bean from a parcel written by writeToParcel. A null string written on the other
     * side reads back as null, so any field may be null here.
     */
    public PayJointProtocalBean(Parcel in){
        this.protocolTitle = in.readString();
        this.protocolProCopy = in.readString();
        this.protocolLink = in.readString();
        this.userStatus = in.readString();
    }

    public PayJointProtocalBean(){
        //普通默认构造方法
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch hook reports the call as supported, the patch has handled it and nothing
        // is written here.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20011, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(protocolTitle);
        dest.writeString(protocolProCopy);
        dest.writeString(protocolLink);
        dest.writeString(userStatus);
    }

    /**
     * The platform uses this to recreate beans. A supported patch result is returned as it is;
     * otherwise createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<PayJointProtocalBean> CREATOR = new Creator<PayJointProtocalBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayJointProtocalBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20012, new Class[]{Parcel.class}, PayJointProtocalBean.class);
            if (result.isSupported) {
                return (PayJointProtocalBean) result.result;
            }
            return new PayJointProtocalBean(source);
        }

        @Override
        public PayJointProtocalBean[] newArray(int size) {
            return new PayJointProtocalBean[size];
        }
    };
}

/*
 * Bundles a cashier response and passes it across Android components as a Parcelable. The response
 * holds an order, lists of accounts, pay channels and sales modes, security data, links and
 * fingerprint values. writeToParcel writes the lists with writeList and the nested objects with
 * writeParcelable, then booleans as ints and strings. readFromParcel reads them back in the same
 * order, giving each element type's class loader so nested values can be rebuilt. The write order
 * differs from the field order and starts with salesModeStamp, so a new field must go in at the
 * same position in both methods.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 类描述：数据返回实体类
 */
public class CashierResponseInfoBean implements Parcelable {
    /**
     * Static slot passed to PatchProxy.proxy by writeToParcel and readFromParcel; this class never
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OrderInfoBean orderInfo;
    private ArrayList<AccountInfoBean> eppAccountUserInfoList;
    private ArrayList<PayChannelInfoBean> payModeStamp;
    private SecurityInfoBean security;
    private ArrayList<SalesModeBean> salesModeStamp;
    private boolean showResetPayPwd;   //是否显示重置支付密码
    private String helpLink; //帮助链接
    private boolean fingerprint; // ifaa指纹开关
    private String fingerPrintToken; //  指纹令牌
    private String ifaaServerResponse; // ifaa服务端响应
    private String securityTipsLink;//安全提示链接

    /**
     * Reads nested objects and lists through their class loaders, so the parcel must come from
     * this class's writeToParcel.
     */
    public CashierResponseInfoBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * All references start null and both flags false.
     */
    public CashierResponseInfoBean() {
    }


    public boolean isShowResetPayPwd() {
        return showResetPayPwd;
    }

    public void setShowResetPayPwd(boolean showResetPayPwd) {
        this.showResetPayPwd = showResetPayPwd;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean; the
     * other list getters behave the same way.
     */
    public ArrayList<AccountInfoBean> getEppAccountUserInfoList() {
        return eppAccountUserInfoList;
    }

    public void setEppAccountUserInfoList(ArrayList<AccountInfoBean> eppAccountUserInfoList) {
        this.eppAccountUserInfoList = eppAccountUserInfoList;
    }

    public ArrayList<PayChannelInfoBean> getPayModeStamp() {
        return payModeStamp;
    }

    public void setPayModeStamp(ArrayList<PayChannelInfoBean> payModeStamp) {
        this.payModeStamp = payModeStamp;
    }

    public SecurityInfoBean getSecurity() {
        return security;
    }

    public void setSecurity(SecurityInfoBean security) {
        this.security = security;
    }

    public ArrayList<SalesModeBean> getSalesModeStamp() {
        return salesModeStamp;
    }

    public void setSalesModeStamp(ArrayList<SalesModeBean> salesModeStamp) {
        this.salesModeStamp = salesModeStamp;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public boolean isFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(boolean fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getFingerPrintToken() {
        return fingerPrintToken;
    }

    public void setFingerPrintToken(String fingerPrintToken) {
        this.fingerPrintToken = fingerPrintToken;
    }

    public String getIfaaServerResponse() {
        return ifaaServerResponse;
    }

    public void setIfaaServerResponse(String ifaaServerResponse) {
        this.ifaaServerResponse = ifaaServerResponse;
    }

    public String getSecurityTipsLink() {
        return securityTipsLink;
    }

    public void setSecurityTipsLink(String securityTipsLink) {
        this.securityTipsLink = securityTipsLink;
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the hook reports the call as supported, none of the fields below are written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 31744, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeList stores the size and then each element with its type; a null list is written as
        // -1, which readArrayList turns back into null.
        dest.writeList(this.salesModeStamp);
        // A null orderInfo or security is written as a null marker and read back as null. The
        // flags argument is passed down to the nested object's own writeToParcel.
        dest.writeParcelable(this.orderInfo, flags);
        dest.writeList(this.eppAccountUserInfoList);
        dest.writeList(this.payModeStamp);
        dest.writeParcelable(this.security, flags);
        // Booleans travel as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(this.showResetPayPwd ? 1 : 0);
        dest.writeString(this.helpLink);
        dest.writeInt(this.fingerprint ? 1 : 0);
        // ifaaServerResponse comes before fingerPrintToken in the parcel, the reverse of their
        // declaration order; the reads keep the same sequence.
        dest.writeString(this.ifaaServerResponse);
        dest.writeString(this.fingerPrintToken);
        dest.writeString(this.securityTipsLink);
    }

    private void readFromParcel(Parcel dis) {
        if (PatchProxy.proxy(new Object[]{dis}, this, changeQuickRedirect, false, 31745, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each list is read with its element class's loader so the stored class names can be
        // resolved when elements are rebuilt.
        this.salesModeStamp = dis.readArrayList(SalesModeBean.class.getClassLoader());
        this.orderInfo = dis.readParcelable(OrderInfoBean.class.getClassLoader());
        this.eppAccountUserInfoList = dis.readArrayList(AccountInfoBean.class.getClassLoader());
        this.payModeStamp = dis.readArrayList(PayChannelInfoBean.class.getClassLoader());
        this.security = dis.readParcelable(SecurityInfoBean.class.getClassLoader());
        // A written 1 gives true and 0 gives false. Unlike the account bean, any other non-zero
        // value here also gives true.
        this.showResetPayPwd = dis.readInt() != 0 ? true : false;
        this.helpLink = dis.readString();
        this.fingerprint = dis.readInt() != 0 ? true : false;
        this.ifaaServerResponse = dis.readString();
        this.fingerPrintToken = dis.readString();
        this.securityTipsLink = dis.readString();
    }

    public static final Parcelable.Creator<CashierResponseInfoBean> CREATOR = new Parcelable.Creator<CashierResponseInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CashierResponseInfoBean createFromParcel(Parcel in) {
            // Returns the hook's result when the hook reports support; otherwise builds a new
            // instance from the parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 31746, new Class[]{Parcel.class}, CashierResponseInfoBean.class);
            if (proxy.isSupported) {
                return (CashierResponseInfoBean) proxy.result;
            }
            return new CashierResponseInfoBean(in);
        }

        @Override
        public CashierResponseInfoBean[] newArray(int size) {
            // Allocates an array of null slots of the requested size.
            return new CashierResponseInfoBean[size];
        }
    };

}

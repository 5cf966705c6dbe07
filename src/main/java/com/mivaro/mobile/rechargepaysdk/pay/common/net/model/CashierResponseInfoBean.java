/*
 * Parcelable container for the cashier response: an order, security info, lists of pay channels,
 * sales modes and accounts, plus links, tokens and two flags. writeToParcel and readFromParcel
 * share one order, which starts with the sales-mode list and ends with securityTipsLink; the
 * Parcel constructor used by CREATOR depends on it through readFromParcel. Nested beans go through
 * writeParcelable/readParcelable and lists through writeList/readArrayList. Each read is given the
 * element class's loader so that Parcelable entries can be recreated. Each Parcel step first
 * yields to Robust's PatchProxy when a patch is installed.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CashierResponseInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OrderInfoBean orderInfo;
    private SecurityInfoBean security;
    private String helpLink;
    /**
     * Elements are parcelled through writeList, so every entry must be a type that
     * Parcel.writeValue accepts, such as a Parcelable.
     */
    private ArrayList<PayChannelInfoBean> payModeStamp;
    private ArrayList<SalesModeBean> salesModeStamp;
    private ArrayList<AccountInfoBean> eppAccountUserInfoList;
    private String notice;
    private String noticeList;
    private boolean fingerprint;// 指纹支付 true -支持指纹支付  false-不支持指纹支付
    private String fingerPrintToken;// 指纹请求令牌
    private String ifaaServerResponse;
    private boolean showResetPayPwd; // 是否展示重置支付密码  true-展示   false-不展示
    private String securityTipsLink;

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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(String noticeList) {
        this.noticeList = noticeList;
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

    /**
     * Fields stay null or false until the setters run; null lists and null nested beans can still
     * be parcelled, because Parcel writes a null marker and reads null back.
     */
    public CashierResponseInfoBean() {

    }

    public CashierResponseInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<CashierResponseInfoBean> CREATOR = new Creator<CashierResponseInfoBean>() {
        @Override
        public CashierResponseInfoBean createFromParcel(Parcel in) {
            // A supported patch returns the instance; otherwise the Parcel constructor reads it.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22907, new Class[]{Parcel.class}, CashierResponseInfoBean.class);
            if (proxy.isSupported)
                return (CashierResponseInfoBean) proxy.result;
            return new CashierResponseInfoBean(in);
        }

        @Override
        public CashierResponseInfoBean[] newArray(int size) {
            return new CashierResponseInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the write, none of the fields below are written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22905, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is also the read order: sales modes, order, accounts, pay channels,
        // security, then the flags and strings interleaved as below.
        dest.writeList(salesModeStamp);
        // flags is passed through so that nested beans see the same write flags.
        dest.writeParcelable(orderInfo, flags);
        dest.writeList(eppAccountUserInfoList);
        dest.writeList(payModeStamp);
        dest.writeParcelable(security, flags);
        // Booleans become 1 or 0, and readFromParcel maps any non-zero int to true.
        dest.writeInt(showResetPayPwd ? 1 : 0);
        dest.writeString(helpLink);
        dest.writeInt(fingerprint ? 1 : 0);
        dest.writeString(ifaaServerResponse);
        dest.writeString(fingerPrintToken);
        dest.writeString(securityTipsLink);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22906, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // readArrayList needs SalesModeBean's class loader to find the classes named inside the
        // parcel; the list comes back as a raw ArrayList, so element types are not checked at this
        // point.
        salesModeStamp = in.readArrayList(SalesModeBean.class.getClassLoader());
        // readParcelable returns null when writeParcelable was given null, so orderInfo may be
        // null after unparcelling.
        orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
        eppAccountUserInfoList = in.readArrayList(AccountInfoBean.class.getClassLoader());
        payModeStamp = in.readArrayList(PayChannelInfoBean.class.getClassLoader());
        security = in.readParcelable(SecurityInfoBean.class.getClassLoader());
        // Any non-zero int reads as true; for example, 1 from writeToParcel gives true and 0 gives
        // false.
        showResetPayPwd = in.readInt() != 0;
        helpLink = in.readString();
        fingerprint = in.readInt() != 0;
        ifaaServerResponse = in.readString();
        fingerPrintToken = in.readString();
        securityTipsLink = in.readString();
    }
}

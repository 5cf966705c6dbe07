/*
 * Holds the data returned after registering a cashier payment: an order, the pay mode key,
 * password-reset and fingerprint flags, fingerprint and IFAA strings, an account list, security
 * info, an operation token and password-change info. It is Parcelable so it can be passed between
 * Android components. A Parcel stores values by position, not by name, so writeToParcel and
 * readFromParcel must keep one shared field order. Each Parcel method calls PatchProxy first; when
 * PatchProxy reports the call as supported, its result replaces the method's own body.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.AccountInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ChangePwdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SecurityInfoBean;

import java.util.ArrayList;

/**
 * 后台统一登记返回对应数据
 */

public class CashierLoanResponseInfoBean implements Parcelable {
    /**
     * Static handle passed to every PatchProxy call in this class's own methods; the nested
     * CREATOR has a separate one of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoanOrderInfo orderInfo;
    //支付方式keys
    private String payModeKey;
    //是否走重置密码流程
    private boolean showResetPayPwd;
    private String simplePass;
    // 指纹支付标识 true:指纹支付   false:非指纹
    private boolean fingerprint;
    private String fingerPrintToken;
    private String ifaaServerResponse;
    private ArrayList<AccountInfoBean> eppAccountUserInfoList;
    private SecurityInfoBean security;
    private String operationTokenNo;
    //修改支付密码信息
    private ChangePwdInfo changePwdInfo;

    public String getOperationTokenNo() {
        return operationTokenNo;
    }

    public void setOperationTokenNo(String operationTokenNo) {
        this.operationTokenNo = operationTokenNo;
    }

    public ChangePwdInfo getChangePwdInfo() {
        return changePwdInfo;
    }

    public void setChangePwdInfo(ChangePwdInfo changePwdInfo) {
        this.changePwdInfo = changePwdInfo;
    }

    /**
     * Rebuilds an instance by reading fields back in the order writeToParcel wrote them; CREATOR
     * uses this constructor.
     */
    public CashierLoanResponseInfoBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Factory Android uses to recreate instances from a Parcel. createFromParcel takes
     * PatchProxy's object when one is supplied and otherwise delegates to the Parcel constructor.
     */
    public static final Creator<CashierLoanResponseInfoBean> CREATOR = new Creator<CashierLoanResponseInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CashierLoanResponseInfoBean createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20106, new Class[]{Parcel.class}, CashierLoanResponseInfoBean.class);
            if (result.isSupported) {
                return (CashierLoanResponseInfoBean) result.result;
            }
            return new CashierLoanResponseInfoBean(in);
        }

        @Override
        public CashierLoanResponseInfoBean[] newArray(int size) {
            return new CashierLoanResponseInfoBean[size];
        }
    };

    /**
     * Leaves every reference field null and both flags false, for callers that fill the bean
     * through setters.
     */
    public CashierLoanResponseInfoBean() {

    }

    public LoanOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(LoanOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPayModeKey() {
        return payModeKey;
    }

    public void setPayModeKey(String payModeKey) {
        this.payModeKey = payModeKey;
    }

    public boolean isShowResetPayPwd() {
        return showResetPayPwd;
    }

    public void setShowResetPayPwd(boolean showResetPayPwd) {
        this.showResetPayPwd = showResetPayPwd;
    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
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

    public ArrayList<AccountInfoBean> getEppAccountUserInfoList() {
        return eppAccountUserInfoList;
    }

    public void setEppAccountUserInfoList(ArrayList<AccountInfoBean> eppAccountUserInfoList) {
        this.eppAccountUserInfoList = eppAccountUserInfoList;
    }

    public SecurityInfoBean getSecurity() {
        return security;
    }

    public void setSecurity(SecurityInfoBean security) {
        this.security = security;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the method returns without writing any
        // field.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20104, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These eleven writes are the wire format: readFromParcel reads the same values in the
        // same order, so adding, removing or moving a field means changing both methods together.
        dest.writeString(simplePass);
        dest.writeString(payModeKey);
        // writeList records each element together with its type, so every AccountInfoBean must
        // itself be writable to a Parcel; a null list is written as a marker and is read back as
        // null.
        dest.writeList(eppAccountUserInfoList);
        dest.writeParcelable(orderInfo, flags);
        // Booleans are sent as 1 or 0 ints because the reader rebuilds them from ints.
        dest.writeInt(showResetPayPwd ? 1 : 0);
        dest.writeInt(fingerprint ? 1 : 0);
        dest.writeString(ifaaServerResponse);
        dest.writeString(fingerPrintToken);
        // Nested Parcelables are written with their class name, which is why the reader passes
        // each class's loader; a null field is read back as null.
        dest.writeParcelable(security, flags);
        dest.writeString(operationTokenNo);
        dest.writeParcelable(changePwdInfo, flags);
    }


    /**
     * Private and called only from the Parcel constructor, so a patched early return leaves every
     * field at its default.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20105, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        simplePass = in.readString();
        payModeKey = in.readString();
        // The AccountInfoBean class loader lets the list's elements be resolved when they are read
        // back.
        eppAccountUserInfoList = in.readArrayList(AccountInfoBean.class.getClassLoader());
        orderInfo = in.readParcelable(LoanOrderInfo.class.getClassLoader());
        // Any non-zero int gives true and only 0 gives false, so the 1 written for true reads back
        // as true.
        showResetPayPwd = in.readInt() == 0 ? false : true;
        fingerprint = in.readInt() == 0 ? false : true;
        ifaaServerResponse = in.readString();
        fingerPrintToken = in.readString();
        security = in.readParcelable(SecurityInfoBean.class.getClassLoader());
        operationTokenNo = in.readString();
        changePwdInfo = in.readParcelable(ChangePwdInfo.class.getClassLoader());
    }
}

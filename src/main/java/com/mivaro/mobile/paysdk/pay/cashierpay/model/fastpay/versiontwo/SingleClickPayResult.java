/*
 * Gathers the detail of a one-click payment outcome: success info, security data, lead info, texts
 * for an unsuccessful payment, face-check data, a list of result animations and a cashier-type
 * string. Each nested object is Parcelable and is written with writeParcelable, so unmarshalling
 * one result rebuilds the whole tree through each child's CREATOR. writeToParcel and
 * readFromParcel walk the seven fields in one fixed order, and that order must stay identical on
 * both sides. Any field may be null; the Parcel calls used here record a null marker and restore
 * null on the read side.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;

import java.util.ArrayList;

/**
 * 一键支付支付信息实体类
 */

public class SingleClickPayResult implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SingleClickPaySuccessInfo paySuccessInfo;
    private SingleClickPaySecurity security;
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo;
    //未成功支付要展示的文案信息
    private SingleClickPayFailInfo cyclePayFailInfo;
    //刷脸信息
    private ValidateFaceElement validateFaceElement;
    //结果动画信息
    private ArrayList<SingleClickPayCartoonResult> cartoonResult;
    //调起收银台类型标识
    private String callCashierType;

    public String getCallCashierType() {
        return callCashierType;
    }

    public void setCallCashierType(String callCashierType) {
        this.callCashierType = callCashierType;
    }

    public ArrayList<SingleClickPayCartoonResult> getCartoonResult() {
        return cartoonResult;
    }

    public void setCartoonResult(ArrayList<SingleClickPayCartoonResult> cartoonResult) {
        this.cartoonResult = cartoonResult;
    }

    public ValidateFaceElement getValidateFaceElement() {
        return validateFaceElement;
    }

    public void setValidateFaceElement(ValidateFaceElement validateFaceElement) {
        this.validateFaceElement = validateFaceElement;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public SingleClickPayResult() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance by reading back, in the same order, the seven entries that
     * writeToParcel wrote.
     */
    public SingleClickPayResult(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds this static field by name when unmarshalling the class. createFromParcel hands
     * off to the Parcel constructor unless PatchProxy supplies a result.
     */
    public static final Creator<SingleClickPayResult> CREATOR = new Creator<SingleClickPayResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPayResult createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20091, new Class[]{Parcel.class}, SingleClickPayResult.class);
            if (proxyResult.isSupported) {
                return (SingleClickPayResult) proxyResult.result;
            }
            return new SingleClickPayResult(in);
        }

        @Override
        public SingleClickPayResult[] newArray(int size) {
            return new SingleClickPayResult[size];
        }
    };

    public SingleClickPaySuccessInfo getPaySuccessInfo() {
        return paySuccessInfo;
    }

    public void setPaySuccessInfo(SingleClickPaySuccessInfo paySuccessInfo) {
        this.paySuccessInfo = paySuccessInfo;
    }

    public SingleClickPaySecurity getSecurity() {
        return security;
    }

    public void setSecurity(SingleClickPaySecurity security) {
        this.security = security;
    }

    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;
    }

    public SingleClickPayFailInfo getCyclePayFailInfo() {
        return cyclePayFailInfo;
    }

    public void setCyclePayFailInfo(SingleClickPayFailInfo cyclePayFailInfo) {
        this.cyclePayFailInfo = cyclePayFailInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the method returns here and nothing is
        // written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20089, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fields are written in this order: success info, security, lead info, fail info, face
        // data, animations, cashier type. readFromParcel must consume exactly this sequence; a
        // swap would make every later field read from the wrong position.
        dest.writeParcelable(this.paySuccessInfo, flags);
        dest.writeParcelable(this.security, flags);
        dest.writeParcelable(this.singleClickPayLeadInfo, flags);
        dest.writeParcelable(this.cyclePayFailInfo, flags);
        dest.writeParcelable(this.validateFaceElement, flags);
        // writeList stores a size followed by each element. A null list is recorded as such, so
        // readArrayList gives back null rather than an empty list.
        dest.writeList(this.cartoonResult);
        dest.writeString(this.callCashierType);
    }

    private void readFromParcel(Parcel in) {
        // When PatchProxy reports the call as supported, the method returns here and every field
        // stays null.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20090, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each readParcelable call needs a class loader that can see the child type; the child
        // class's own loader lets the Parcel locate that class's CREATOR.
        this.paySuccessInfo = in.readParcelable(SingleClickPaySuccessInfo.class.getClassLoader());
        this.security = in.readParcelable(SingleClickPaySecurity.class.getClassLoader());
        this.singleClickPayLeadInfo = in.readParcelable(SingleClickPayNewLeadInfo.class.getClassLoader());
        this.cyclePayFailInfo = in.readParcelable(SingleClickPayFailInfo.class.getClassLoader());
        this.validateFaceElement = in.readParcelable(ValidateFaceElement.class.getClassLoader());
        // The list comes back as an ArrayList whose elements are resolved through
        // SingleClickPayCartoonResult's class loader.
        this.cartoonResult = in.readArrayList(SingleClickPayCartoonResult.class.getClassLoader());
        this.callCashierType = in.readString();
    }
}

/*
 * Top-level result the service layer returns for a one-click payment: a result-scene string, the
 * nested SingleClickPayResult, a success landing-page URL and unfreeze information. Marshalling
 * this object marshals the whole result tree, because the nested result writes its own children in
 * turn. Write and read both follow one order: scene, result, URL, unfreeze info. Every field may
 * be null and comes back null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;

/**
 * 一键支付支付结果服务层返回实体类
 */

public class SingleClickPaymentResponse implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //支付结果场景
    private String payResultScene;
    //一键支付结果详细信息
    private SingleClickPayResult singleClickPayResult;
    //支付成功落地页URL
    private String paySuccessUrl;
    //解冻提示信息
    private UnfreezeInfo unfreezeInfo;

    public UnfreezeInfo getUnfreezeInfo() {
        return unfreezeInfo;
    }

    public void setUnfreezeInfo(UnfreezeInfo unfreezeInfo) {
        this.unfreezeInfo = unfreezeInfo;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public SingleClickPaymentResponse() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the response, and through it the nested result tree, from a Parcel.
     */
    public SingleClickPaymentResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds this static field by name when unmarshalling the class. createFromParcel hands
     * off to the Parcel constructor unless PatchProxy supplies a result.
     */
    public static final Creator<SingleClickPaymentResponse> CREATOR = new Creator<SingleClickPaymentResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPaymentResponse createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20103, new Class[]{Parcel.class}, SingleClickPaymentResponse.class);
            if (proxyResult.isSupported) {
                return (SingleClickPaymentResponse) proxyResult.result;
            }
            return new SingleClickPaymentResponse(in);
        }

        @Override
        public SingleClickPaymentResponse[] newArray(int size) {
            return new SingleClickPaymentResponse[size];
        }
    };

    public String getPayResultScene() {
        return payResultScene;
    }

    public void setPayResultScene(String payResultScene) {
        this.payResultScene = payResultScene;
    }

    public SingleClickPayResult getSingleClickPayResult() {
        return singleClickPayResult;
    }

    public void setSingleClickPayResult(SingleClickPayResult singleClickPayResult) {
        this.singleClickPayResult = singleClickPayResult;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the method returns here and nothing is
        // written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20101, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.payResultScene);
        // Writing the nested result here also writes its success, security and other children,
        // each of which may be null.
        dest.writeParcelable(this.singleClickPayResult, flags);
        dest.writeString(this.paySuccessUrl);
        dest.writeParcelable(this.unfreezeInfo, flags);
    }

    private void readFromParcel(Parcel in) {
        // When PatchProxy reports the call as supported, the method returns here and every field
        // stays null.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20102, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payResultScene = in.readString();
        // SingleClickPayResult's class loader lets the Parcel resolve that class's CREATOR, which
        // then rebuilds the nested tree before the URL string is read.
        this.singleClickPayResult = in.readParcelable(SingleClickPayResult.class.getClassLoader());
        this.paySuccessUrl = in.readString();
        this.unfreezeInfo = in.readParcelable(UnfreezeInfo.class.getClassLoader());
    }
}

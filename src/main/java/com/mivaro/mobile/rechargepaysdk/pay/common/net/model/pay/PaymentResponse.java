/*
 * Holds a payment order reply and moves it across Android Parcels. It carries an order id, whether
 * an SMS step is needed and of which type, identifiers, a signature, a sign time and nested
 * PaymentSms details. writeToParcel and readFromParcel must visit the fields in the same order,
 * and the nested PaymentSms is written through its own Parcelable methods. CREATOR rebuilds an
 * instance through the Parcel constructor. Each parceling method first asks the patch proxy, and a
 * patch that reports the call as supported replaces the method body.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 定购产品响应实体类
 */
public class PaymentResponse implements Parcelable {
    /**
     * Patch hook passed to every PatchProxy call in this class; the anonymous CREATOR declares its
     * own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payOrderId;
    private boolean needSms;
    private String smsType;
    private String uuidStr;
    private String signature;
    private String signTime;
    private PaymentSms smsInfo;

    public PaymentResponse() {
    }

    /**
     * Restores the fields in exactly the order writeToParcel wrote them; CREATOR builds instances
     * only through this constructor.
     */
    public PaymentResponse(Parcel in) {
        readFromParcel(in);
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public boolean isNeedSms() {
        return needSms;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public PaymentSms getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(PaymentSms smsInfo) {
        this.smsInfo = smsInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the patch proxy handles this call, nothing is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22925, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(payOrderId);
        // The boolean is stored as an int of 1 or 0.
        dest.writeInt(needSms ? 1 : 0);
        dest.writeString(smsType);
        dest.writeString(uuidStr);
        dest.writeString(signature);
        // The nested SMS details go in before signTime; a null smsInfo is written as a null marker
        // and comes back as null.
        dest.writeParcelable(smsInfo, flags);
        // signTime comes last, so readFromParcel must also read it after smsInfo; changing only
        // one side shifts every later field.
        dest.writeString(signTime);
    }

    /**
     * 反序列化读取数据
     */
    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22926, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        payOrderId = source.readString();
        // Any stored value other than 1 yields false.
        needSms = source.readInt() == 1;
        smsType = source.readString();
        uuidStr = source.readString();
        signature = source.readString();
        // PaymentSms's class loader lets the nested object's CREATOR be found while unparceling.
        smsInfo = source.readParcelable(PaymentSms.class.getClassLoader());
        signTime = source.readString();
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    /**
     * Android looks up this CREATOR to rebuild PaymentResponse objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PaymentResponse createFromParcel(Parcel source) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 22927, new Class[]{Parcel.class}, PaymentResponse.class);
            if (patchProxyResult.isSupported) {
                // A patch can supply the whole object, so the constructor is skipped.
                return (PaymentResponse) patchProxyResult.result;
            }
            return new PaymentResponse(source);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };
}

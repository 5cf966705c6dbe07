/*
 * Describes one entry of a pay sequence: bank name, card number, failure text, a status string, an
 * index, a result string and an animation status. Only five fields go through a Parcel. payResult
 * and animatorStatus are not written, so a rebuilt instance has payResult null and animatorStatus
 * 3. copyData overwrites six fields from another instance and leaves animatorStatus alone. Unlike
 * the sibling classes, the Parcel constructor reads fields directly, with no PatchProxy check.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SingleClickPayCirclePayInfo implements Parcelable {

    /**
     * Status codes are strings, not ints. SUCCESS is "0" and FAILED is "1", while OK ("3") and
     * PAYFAILED ("4") are distinct codes apart from those two.
     */
    public static final String SINGLE_PAY_STATUS_FAILED = "1";
    public static final String SINGLE_PAY_STATUS_PAYING = "2";
    public static final String SINGLE_PAY_STATUS_SUCCESS = "0";
    public static final String SINGLE_PAY_STATUS_OK = "3";
    public static final String SINGLE_PAY_STATUS_PAYFAILED = "4";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String bankName;
    private String cardNo;
    private String failCopywriter;
    private String payStatus;

    /**
     * Parceled as an int between cardNo's neighbours and payStatus.
     */
    private int payIndex;
    private String payResult;
    /**
     * Every new instance starts at 3, including one built from a Parcel, since this field is never
     * written or read there.
     */
    private int animatorStatus = 3;

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getFailCopywriter() {
        return failCopywriter;
    }

    public void setFailCopywriter(String failCopywriter) {
        this.failCopywriter = failCopywriter;
    }

    public int getPayIndex() {
        return payIndex;
    }

    public void setPayIndex(int payIndex) {
        this.payIndex = payIndex;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }


    public SingleClickPayCirclePayInfo() {
    }

    /**
     * Reads three strings, the int index, then payStatus, matching writeToParcel; no redirect is
     * consulted before reading.
     */
    public SingleClickPayCirclePayInfo(Parcel in) {
        bankName = in.readString();
        cardNo = in.readString();
        failCopywriter = in.readString();
        payIndex = in.readInt();
        payStatus = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getAnimatorStatus() {
        return animatorStatus;
    }

    public void setAnimatorStatus(int animatorStatus) {
        this.animatorStatus = animatorStatus;
    }

    /** * 实体拷贝 */
    public void copyData(SingleClickPayCirclePayInfo info){
        // If no redirect claims the call, info must be non-null, because its getters are called at
        // once.
        if(PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 20061, new Class[]{SingleClickPayCirclePayInfo.class}, Void.TYPE).isSupported){
            return;
        }
        // Copies six fields through the setters; animatorStatus keeps this instance's own value.
        this.setBankName(info.getBankName());
        this.setCardNo(info.getCardNo());
        this.setFailCopywriter(info.getFailCopywriter());
        this.setPayIndex(info.getPayIndex());
        this.setPayStatus(info.getPayStatus());
        this.setPayResult(info.getPayResult());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20062, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes three strings, the int payIndex, then payStatus; this order must match the Parcel
        // constructor exactly.
        dest.writeString(bankName);
        dest.writeString(cardNo);
        dest.writeString(failCopywriter);
        dest.writeInt(payIndex);
        dest.writeString(payStatus);
    }


    public static final Creator<SingleClickPayCirclePayInfo> CREATOR = new Creator<SingleClickPayCirclePayInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SingleClickPayCirclePayInfo createFromParcel(Parcel source) {
            // A supported redirect supplies the instance; otherwise the Parcel constructor reads
            // the five parceled fields.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20063, new Class[]{Parcel.class}, SingleClickPayCirclePayInfo.class);
            if (result.isSupported) {
                return (SingleClickPayCirclePayInfo) result.result;
            }
            return new SingleClickPayCirclePayInfo(source);
        }

        @Override
        public SingleClickPayCirclePayInfo[] newArray(int size) {
            return new SingleClickPayCirclePayInfo[size];
        }
    };
}

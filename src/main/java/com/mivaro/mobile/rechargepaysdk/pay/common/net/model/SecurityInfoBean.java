/*
 * Holds a user's payment security settings: four on/off switches and one amount string. Instances
 * move between Android components as Parcelables. writeToParcel encodes each switch as 1 or 0
 * around the amount string, and CREATOR rebuilds an object through the Parcel constructor, whose
 * readFromParcel decodes each value from the same slot. Each parcel method, and createFromParcel,
 * first asks the Robust PatchProxy whether a replacement handles the call and returns that result
 * if so.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecurityInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否开启手机防护
     */
    private boolean isOpenPhonePwd;
    /**
     * 是否开通了jotpay
     */
    private boolean isOpenJotPay;
    /**
     * jotpay限额 单位：分
     */
    private String jotAmount;
    /**
     * 是否开启面容支付
     */
    private boolean isFaceFreePwd;
    /**
     * 是否首登
     */
    private boolean isFirstSimplePwd;

    /**
     * All four switches start false and jotAmount starts null.
     */
    public SecurityInfoBean(){

    }

    public SecurityInfoBean(Parcel in){
        readFromParcel(in);
    }
    public boolean isIsOpenPhonePwd() {
        return isOpenPhonePwd;
    }

    public void setIsOpenPhonePwd(boolean isOpenPhonePwd) {
        this.isOpenPhonePwd = isOpenPhonePwd;
    }

    public boolean isOpenJotPay() {
        return isOpenJotPay;
    }

    public void setIsOpenJotPay(boolean isOpenJotPay) {
        this.isOpenJotPay = isOpenJotPay;
    }

    public boolean isFaceFreePwd() {
        return isFaceFreePwd;
    }

    public void setIsFaceFreePwd(boolean isFaceFreePwd) {
        this.isFaceFreePwd = isFaceFreePwd;
    }

    public boolean isFirstSimplePwd() {
        return isFirstSimplePwd;
    }

    public void setIsFirstSimplePwd(boolean isFirstSimplePwd) {
        this.isFirstSimplePwd = isFirstSimplePwd;
    }

    public String getJotAmount() {
        return jotAmount;
    }

    /**
     * Stored as given; no parsing or range check happens here.
     */
    public void setJotAmount(String jotAmount) {
        this.jotAmount = jotAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,22922,new Class[]{Parcel.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        // Parcel layout: int, int, string, int, int. readFromParcel must consume the same five values
        // in this order.
        dest.writeInt(isOpenPhonePwd?1:0);
        dest.writeInt(isOpenJotPay?1:0);
        dest.writeString(jotAmount);
        dest.writeInt(isFaceFreePwd?1:0);
        dest.writeInt(isFirstSimplePwd?1:0);
    }

    /**
     * Android looks this factory up under the name CREATOR whenever a SecurityInfoBean is read
     * from a parcel.
     */
    public static final Creator<SecurityInfoBean> CREATOR = new Creator<SecurityInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SecurityInfoBean createFromParcel(Parcel parcel) {
            // When no replacement claims the call, the Parcel constructor does the decoding.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 22924,new Class[]{Parcel.class}, SecurityInfoBean.class);
            if (result.isSupported) {
                return (SecurityInfoBean) result.result;
            }
            return new SecurityInfoBean(parcel);
        }

        @Override
        public SecurityInfoBean[] newArray(int size) {
            return new SecurityInfoBean[size];
        }
    };

    private void readFromParcel(Parcel in){
        if(PatchProxy.proxy(new Object[]{in},this,changeQuickRedirect,false,22923,new Class[]{Parcel.class}, Void.TYPE).isSupported){
            return;
        }
        // Any non-zero int decodes as true and only 0 decodes as false, so a switch written as 1
        // comes back as true.
        isOpenPhonePwd = in.readInt() == 0? false : true;
        isOpenJotPay = in.readInt() == 0? false : true;
        jotAmount = in.readString();
        isFaceFreePwd = in.readInt() ==0? false : true;
        isFirstSimplePwd = in.readInt() ==0? false : true;
    }
}

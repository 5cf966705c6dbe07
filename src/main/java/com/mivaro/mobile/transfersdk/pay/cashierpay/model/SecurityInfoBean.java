/*
 * Carries the security requirements for a payment through an Android Parcel: the payment-password,
 * phone-password and certificate flags, plus the cerSeirlNumberList string array. writeToParcel
 * writes the three flags as ints, then an element count, then the array. readFromParcel, called
 * from the Parcel constructor, uses that count to size the array before filling it. A null list is
 * written as an empty array, so after a round trip it comes back as a zero-length array, not null.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecurityInfoBean implements Parcelable {
    /**
     * Shared hook for the PatchProxy.proxy calls here. A result that reports isSupported makes the
     * method return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isReqPaymentPwd;//是否需要支付密码
    private boolean isOpenPhonePwd;
    private boolean isNeedCert;//是否需要证书
    private String[] cerSeirlNumberList;

    public SecurityInfoBean() {

    }

    public SecurityInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public boolean isIsReqPaymentPwd() {
        return isReqPaymentPwd;
    }

    public void setIsReqPaymentPwd(boolean isReqPaymentPwd) {
        this.isReqPaymentPwd = isReqPaymentPwd;
    }

    public boolean isIsOpenPhonePwd() {
        return isOpenPhonePwd;
    }

    public void setIsOpenPhonePwd(boolean isOpenPhonePwd) {
        this.isOpenPhonePwd = isOpenPhonePwd;
    }

    public boolean isNeedCert() {
        return isNeedCert;
    }

    public void setIsNeedCert(boolean isNeedCert) {
        this.isNeedCert = isNeedCert;
    }

    public String[] getCerSeirlNumberList() {
        return cerSeirlNumberList;
    }

    public void setCerSeirlNumberList(String[] cerSeirlNumberList) {
        this.cerSeirlNumberList = cerSeirlNumberList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 31760, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flags go out in the order isOpenPhonePwd, isReqPaymentPwd, isNeedCert, which differs
        // from the declaration order. readFromParcel reads them in this same order.
        dest.writeInt(this.isOpenPhonePwd ? 1 : 0);
        dest.writeInt(this.isReqPaymentPwd ? 1 : 0);
        dest.writeInt(this.isNeedCert ? 1 : 0);
        // The count written here is read back first, to size the array. For example, for {"a","b"}
        // the Parcel receives 2, then the length 2 that writeStringArray writes itself, then "a"
        // and "b".
        if (this.cerSeirlNumberList != null) {
            dest.writeInt(this.cerSeirlNumberList.length);
        } else {
            dest.writeInt(0);
        }
        // a null list is written as empty so its length matches the count read back
        dest.writeStringArray(this.cerSeirlNumberList != null ? this.cerSeirlNumberList : new String[0]);
    }

    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31761, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isOpenPhonePwd = source.readInt() != 0;
        this.isReqPaymentPwd = source.readInt() != 0;
        this.isNeedCert = source.readInt() != 0;
        // len sizes the destination array. readStringArray then reads its own stored length and
        // requires it to equal the array's length, throwing if they differ.
        int len = source.readInt();
        this.cerSeirlNumberList = new String[len];
        source.readStringArray(this.cerSeirlNumberList);
    }

    public static final Creator<SecurityInfoBean> CREATOR = new Creator<SecurityInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SecurityInfoBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 31762, new Class[]{Parcel.class}, SecurityInfoBean.class);
            if (result.isSupported) {
                return (SecurityInfoBean) result.result;
            }
            return new SecurityInfoBean(source);
        }

        @Override
        public SecurityInfoBean[] newArray(int size) {
            return new SecurityInfoBean[size];
        }
    };
}

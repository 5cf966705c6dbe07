/*
 * Holds one account's activation, login, password, binding and identity fields and carries them
 * between Android components as a Parcelable. The Parcel constructor reads back exactly what
 * writeToParcel wrote: three ints for the first three flags, then seven strings, then one int for
 * the phone-binding flag. The read and write sequences must therefore stay in the same order. Each
 * parcel method first calls the Robust PatchProxy hook and returns at once when the hook reports
 * the call as supported; otherwise its normal body runs.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountInfoBean implements Parcelable {
    /**
     * Static slot passed to PatchProxy.proxy in each parcel method; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isActivate;         //是否激活账户
    private boolean isFirstLogin;        //是否首次登陆
    private boolean isExistLoginPwd;     //是否已经设置密码
    private String nickName;             //昵称
    private String authFlag;            //认证标示
    private String isFrozen;            //是否被冻结
    private String userName;
    private String accountNo;            //账户
    private String memberId;
    private String aliasType;
    private boolean isBindPhone; //是否绑定手机号

    /**
     * Rebuilds an instance straight from a parcel. The parcel must be positioned at data written
     * by writeToParcel, because fields are read in sequence with no names or tags.
     */
    public AccountInfoBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Leaves every boolean false and every string null until the setters fill them.
     */
    public AccountInfoBean() {

    }

    public String getAliasType() {
        return aliasType;
    }

    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }

    public boolean isIsActivate() {
        return isActivate;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public boolean isIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public boolean isIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public boolean isIsExistLoginPwd() {
        return isExistLoginPwd;
    }

    public void setIsExistLoginPwd(boolean isExistLoginPwd) {
        this.isExistLoginPwd = isExistLoginPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public String getIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(String isFrozen) {
        this.isFrozen = isFrozen;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no written value is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook reports the call as supported, nothing below runs and the parcel receives
        // none of these values.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 31738, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Booleans go out as the ints 1 or 0. readFromParcel turns only 1 back into true, so any
        // other writer must use exactly 1 for true.
        dest.writeInt(isActivate ? 1 : 0);
        dest.writeInt(isFirstLogin ? 1 : 0);
        dest.writeInt(isExistLoginPwd ? 1 : 0);
        // writeString accepts null and readString gives null back, so unset strings survive the
        // round trip.
        dest.writeString(this.nickName);
        dest.writeString(this.authFlag);
        dest.writeString(this.isFrozen);
        dest.writeString(this.userName);
        dest.writeString(this.accountNo);
        dest.writeString(this.memberId);
        dest.writeString(this.aliasType);
        // The phone-binding flag is written last, after the seven strings, even though it is
        // declared among the fields; readFromParcel reads it last to match.
        dest.writeInt(isBindPhone ? 1 : 0);
    }

    /**
     * Called only from the Parcel constructor and reads the same eleven values in write order. For
     * example, a parcel holding 1, 0, 1, then seven strings, then 0 gives isActivate true,
     * isFirstLogin false, isExistLoginPwd true and isBindPhone false.
     */
    private void readFromParcel(Parcel dis) {
        if (PatchProxy.proxy(new Object[]{dis}, this, changeQuickRedirect, false, 31739, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isActivate = dis.readInt() == 1 ? true : false;
        this.isFirstLogin = dis.readInt() == 1 ? true : false;
        this.isExistLoginPwd = dis.readInt() == 1 ? true : false;
        this.nickName = dis.readString();
        this.authFlag = dis.readString();
        this.isFrozen = dis.readString();
        this.userName = dis.readString();
        this.accountNo = dis.readString();
        this.memberId = dis.readString();
        this.aliasType = dis.readString();
        this.isBindPhone = dis.readInt() == 1 ? true : false;
    }

    /**
     * Android uses this to rebuild instances. createFromParcel goes through the Parcel
     * constructor, and newArray only allocates an array of null slots of the requested size.
     */
    public static final Parcelable.Creator<AccountInfoBean> CREATOR = new Parcelable.Creator<AccountInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AccountInfoBean createFromParcel(Parcel in) {
            // If the hook reports support, its result is returned as the instance and the parcel
            // is not read here.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 31740, new Class[]{Parcel.class}, AccountInfoBean.class);
            if (proxy.isSupported) {
                return (AccountInfoBean) proxy.result;
            }
            return new AccountInfoBean(in);
        }

        @Override
        public AccountInfoBean[] newArray(int size) {
            return new AccountInfoBean[size];
        }
    };
}

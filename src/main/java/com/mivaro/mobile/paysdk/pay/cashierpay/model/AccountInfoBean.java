/*
 * Holds a user's account profile and moves it across Android Parcels: four flags (activation,
 * first login, login password, phone binding) and eight strings. The Parcel constructor hands off
 * to readFromParcel. readFromParcel must read values in exactly the order writeToParcel writes
 * them: three flags as ints, eight strings, then the phone-binding flag. CREATOR is what Android
 * calls to rebuild instances. Each parcel method first offers the call to the Robust PatchProxy
 * through the shared static changeQuickRedirect, and runs its own body only when no patch claims
 * it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountInfoBean implements Parcelable {
    /**
     * Robust patch hook for this class's methods. As an uninitialised static it starts null and is
     * shared by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every boolean in this class travels as an int, 1 or 0, rather than as a byte.
     */
    private boolean isActivate;
    private boolean isFirstLogin;
    private boolean isExistLoginPwd;
    private String nickName;
    private String authFlag;
    private String isFrozen;
    private String userName;
    private String userAccount;
    private String accountNo;
    private String memberId;
    private boolean isBindPhone;
    private String aliasType;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public AccountInfoBean() {
    }

    /**
     * CREATOR builds instances through this constructor. If a patch claims readFromParcel, the
     * fields stay at their defaults unless the patch sets them.
     */
    public AccountInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public boolean isIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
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

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles this call, nothing below runs. The patched writer and
        // readFromParcel must then still agree on the layout.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19969, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.isActivate ? 1 : 0);
        dest.writeInt(this.isFirstLogin ? 1 : 0);
        dest.writeInt(this.isExistLoginPwd ? 1 : 0);
        dest.writeString(this.nickName);
        dest.writeString(this.authFlag);
        dest.writeString(this.isFrozen);
        dest.writeString(this.userName);
        dest.writeString(this.userAccount);
        dest.writeString(this.accountNo);
        dest.writeString(this.memberId);
        // aliasType is written before isBindPhone, although the fields are declared the other way
        // round. readFromParcel follows this order, and changing only one side would shift every
        // value after it.
        dest.writeString(this.aliasType);
        dest.writeInt(this.isBindPhone ? 1 : 0);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 19970, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only exactly 1 counts as true, so any other int read back, such as 2, yields false.
        this.isActivate = in.readInt() == 1;
        this.isFirstLogin = in.readInt() == 1;
        this.isExistLoginPwd = in.readInt() == 1;
        // readString returns null where null was written, so unset strings survive the round trip
        // as null.
        this.nickName = in.readString();
        this.authFlag = in.readString();
        this.isFrozen = in.readString();
        this.userName = in.readString();
        this.userAccount = in.readString();
        this.accountNo = in.readString();
        this.memberId = in.readString();
        this.aliasType = in.readString();
        this.isBindPhone = in.readInt() == 1 ? true : false;
    }

    public static final Parcelable.Creator<AccountInfoBean> CREATOR = new Parcelable.Creator<AccountInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // A patch may supply the whole object as proxy.result. Otherwise a fresh bean is built
        // from the parcel through the Parcel constructor.
        public AccountInfoBean createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19971, new Class[]{Parcel.class}, AccountInfoBean.class);
            return proxy.isSupported ? (AccountInfoBean) proxy.result : new AccountInfoBean(source);
        }

        public AccountInfoBean[] newArray(int size) {
            return new AccountInfoBean[size];
        }
    };

    public String getAliasType() {
        return aliasType;
    }

    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }
}

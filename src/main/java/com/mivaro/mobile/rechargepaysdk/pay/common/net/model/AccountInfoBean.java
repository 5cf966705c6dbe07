/*
 * Parcelable holder for one account's flags and identity strings, passed between Android
 * components inside a Parcel. writeToParcel and readFromParcel must visit the fields in exactly
 * the same order. CREATOR rebuilds an instance through the Parcel constructor, which delegates to
 * readFromParcel. Each Parcel method, and createFromParcel, first offers the call to Robust's
 * PatchProxy and skips its normal body when a patch reports that it is supported.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isActivate;
    private boolean isFirstLogin;
    private boolean isBindPhone;
    private boolean isExistLoginPwd;
    /**
     * Held as a String rather than a boolean and parcelled with writeString, so a null value
     * survives a round trip.
     */
    private String isFrozen;

    public String getAliasType() {
        return aliasType;
    }

    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }

    private String nickName;
    private String authFlag;
    private String userName;
    private String accountNo;
    private String memberId;
    /**
     * Declared after its accessors, but parcelled between memberId and isBindPhone.
     */
    private String aliasType;

    /**
     * Every boolean stays false and every String stays null until the setters run.
     */
    public AccountInfoBean() {

    }

    public AccountInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<AccountInfoBean> CREATOR = new Creator<AccountInfoBean>() {
        @Override
        public AccountInfoBean createFromParcel(Parcel in) {
            // A supported patch supplies the whole result; otherwise the Parcel constructor reads
            // the fields.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22901, new Class[]{Parcel.class}, AccountInfoBean.class);
            if (proxy.isSupported)
                return (AccountInfoBean) proxy.result;
            return new AccountInfoBean(in);
        }

        @Override
        public AccountInfoBean[] newArray(int size) {
            return new AccountInfoBean[size];
        }
    };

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

    public void setIsFrozen(String frozen) {
        isFrozen = frozen;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles the write, it fills the parcel itself and nothing below runs.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 22899, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Booleans go out as the ints 1 or 0, and readFromParcel turns them back with == 1; for
        // example, isActivate true writes 1 and reads back as true.
        dest.writeInt(isActivate ? 1 : 0);
        dest.writeInt(isFirstLogin ? 1 : 0);
        dest.writeInt(isExistLoginPwd ? 1 : 0);
        dest.writeString(nickName);
        dest.writeString(authFlag);
        dest.writeString(isFrozen);
        dest.writeString(userName);
        dest.writeString(accountNo);
        dest.writeString(memberId);
        dest.writeString(aliasType);
        // isBindPhone is written last, after aliasType, not together with the other booleans;
        // readFromParcel also reads it last, and moving only one of the two lines would shift
        // every later value.
        dest.writeInt(isBindPhone ? 1 : 0);
    }

    /**
     * Runs only from the Parcel constructor; if a patch takes over here, the fields keep their
     * defaults unless the patch sets them.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22900, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads must follow writeToParcel one for one, because a Parcel stores values by position,
        // not by name.
        isActivate = in.readInt() == 1;
        isFirstLogin = in.readInt() == 1;
        isExistLoginPwd = in.readInt() == 1;
        nickName = in.readString();
        authFlag = in.readString();
        isFrozen = in.readString();
        userName = in.readString();
        accountNo = in.readString();
        memberId = in.readString();
        aliasType = in.readString();
        isBindPhone = in.readInt() == 1;
    }
}

/*
 * Carries the security and verification state for one payment: boolean switches, amount and masked
 * phone strings, a nested UserAuthInfoBean and an array of certificate serial numbers. It passes
 * between Android components as a Parcelable. Callers fill it through setters or from a parcel.
 * They can grow the serial array one entry at a time with updateCerSeirlNumberList, which replaces
 * the array instead of editing it. The nested bean writes itself through its own Parcelable code,
 * so its field order lives in UserAuthInfoBean.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Security and verification flags for a payment. The parcel holds four flags as 1/0 ints, then
 * channelCode and jotAmount, then five more flags, then hidePhone and ifNeedPayPwd, then the user
 * authorization info, and last the serial-number array. readFromParcel must follow the same order.
 */
public class SecurityInfoBean implements Parcelable {

    /**
     * 是否允许设置手机开机密码
     */
    private boolean isOpenPhonePwd;

    /**
     * 是否允许设置免密，false：不需要设置免密，true：需要设置免密
     */

    private boolean isReqPaymentPwd;


    /**
     * 小金是否已开通
     */
    private boolean isOpenJotPay;
    /**
     * 快捷支付银行是否已设置了简易密码
     */
    private boolean isFirstSimplePwd;

    /**
     * 可用小金账户渠道
     */
    private String channelCode;



    /**
     * 可用小金金额
     */
    private String jotAmount;
    /**
     * 是否支持人脸识别
     */
    private boolean isFaceFreePwd;
    /**
     *判断是否需要证书
     */
    private boolean isNeedCert;
    /**
     * 是否需要部分证书的标识
     */
    private boolean isAllNeedCert;

    /**
     * 是否需要发送验证码
     */
    private boolean needSms;


    /**
     * 绑定使用的手机号(中间被*号替代)
     */
    private String hidePhone;

    /**
     * 是否已设置二次签约简易密码
     */
    private boolean isSecondSignSimplePass;

    /**
     * 1：需要绑卡支付请输入六位数字短信验证码;2:绑卡支付，需要输入6位数字短信验证码和支付密码.
     */
    private String ifNeedPayPwd;

    public UserAuthInfoBean getUserAuthorizeInfo() {
        return userAuthorizeInfo;
    }

    public void setUserAuthorizeInfo(UserAuthInfoBean userAuthorizeInfo) {
        this.userAuthorizeInfo = userAuthorizeInfo;
    }

    /**
     * May be null. writeParcelable records the bean's class name, so readParcelable can find its
     * CREATOR through the class loader passed when reading.
     */
    private UserAuthInfoBean userAuthorizeInfo;

    public String[] getCerSeirlNumberList() {
        return cerSeirlNumberList;
    }

    public void setCerSeirlNumberList(String[] cerSeirlNumberList) {
        this.cerSeirlNumberList = cerSeirlNumberList;
    }

    /**
     * 证书序列号列表
     */
    private String[] cerSeirlNumberList;


    @Override
    public int describeContents() {
        // Returns 0 because nothing here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isOpenPhonePwd ? 1 : 0);
        dest.writeInt(isReqPaymentPwd ? 1 : 0);
        dest.writeInt(isOpenJotPay ? 1 : 0);
        dest.writeInt(isFirstSimplePwd ? 1 : 0);
        dest.writeString(channelCode);
        dest.writeString(jotAmount);
        dest.writeInt(isFaceFreePwd ? 1 : 0);
        dest.writeInt(isNeedCert ? 1 : 0);
        dest.writeInt(isAllNeedCert? 1:0);
        dest.writeInt(needSms ? 1 : 0);
        dest.writeInt(isSecondSignSimplePass ? 1 : 0);
        dest.writeString(hidePhone);
        dest.writeString(ifNeedPayPwd);
        // Passes the caller's flags down, so the nested bean is written under the same write
        // options.
        dest.writeParcelable(userAuthorizeInfo, flags);

        // A length prefix goes before the array so the reader can size its buffer, and -1 stands
        // for null. For example, {"a","b"} writes 2 and then the array; the reader allocates
        // String[2] and fills it.
        if (cerSeirlNumberList != null) {
            dest.writeInt(cerSeirlNumberList.length);
            dest.writeStringArray(cerSeirlNumberList);
        } else {
            dest.writeInt(-1);
        }
    }

    /**
     * 向证书序列号列表末尾追加一个序列号
     * @param  certSerialNumber
     */
    public void updateCerSeirlNumberList(String certSerialNumber){
        if(cerSeirlNumberList != null){
            // Every call allocates a new array one slot longer and copies the old entries into it,
            // so arrays already handed out by the getter are not changed. For example, a length-2
            // array becomes a length-3 copy with the new value at index 2.
            String[] newCertSn = Arrays.copyOf(cerSeirlNumberList, cerSeirlNumberList.length+1);
            newCertSn[newCertSn.length-1] = certSerialNumber;
            cerSeirlNumberList = newCertSn;
        }else{
            // When there is no array yet, the first call creates a one-element array. In either
            // branch a null argument is stored as a null entry.
            cerSeirlNumberList = new String[]{certSerialNumber};
        }
    }

    public static final Creator<SecurityInfoBean> CREATOR = new Creator<SecurityInfoBean>() {
        @Override
        public SecurityInfoBean createFromParcel(Parcel in) {
            return new SecurityInfoBean(in);
        }

        @Override
        public SecurityInfoBean[] newArray(int size) {
            return new SecurityInfoBean[size];
        }
    };

    /**
     * Leaves every flag false and every reference null.
     */
    public SecurityInfoBean() {
    }

    public SecurityInfoBean(Parcel parcel) {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        isOpenPhonePwd = parcel.readInt() != 0;
        isReqPaymentPwd = parcel.readInt() != 0;
        isOpenJotPay = parcel.readInt() != 0;
        isFirstSimplePwd = parcel.readInt() != 0;
        channelCode = parcel.readString();
        jotAmount = parcel.readString();
        isFaceFreePwd = parcel.readInt() != 0;
        isNeedCert = parcel.readInt() != 0;
        isAllNeedCert = parcel.readInt() != 0;
        needSms = parcel.readInt() != 0;
        isSecondSignSimplePass = parcel.readInt() != 0;
        hidePhone = parcel.readString();
        ifNeedPayPwd = parcel.readString();
        // Reads the nested bean with UserAuthInfoBean's class loader. A null written by
        // writeParcelable comes back as null.
        userAuthorizeInfo = parcel.readParcelable(UserAuthInfoBean.class.getClassLoader());

        int ln = parcel.readInt();
        // On -1 the field is not assigned, so it stays null. Any other value must match the array
        // length written just after it, because readStringArray fills an array of exactly that
        // size.
        if (ln != -1) {
            cerSeirlNumberList = new String[ln];
            parcel.readStringArray(cerSeirlNumberList);
        }
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public boolean isIsOpenJotPay() {
        return isOpenJotPay;
    }

    public void setIsOpenJotPay(boolean isOpenJotPay) {
        this.isOpenJotPay = isOpenJotPay;
    }

    public String getJotAmount() {
        return jotAmount;
    }

    public void setJotAmount(String jotAmount) {
        this.jotAmount = jotAmount;
    }

    public boolean isIsFirstSimplePwd() {
        return isFirstSimplePwd;
    }

    public void setIsFirstSimplePwd(boolean isFirstSimplePwd) {
        this.isFirstSimplePwd = isFirstSimplePwd;
    }

    public boolean isIsFaceFreePwd() {
        return isFaceFreePwd;
    }

    public void setIsFaceFreePwd(boolean isFaceFreePwd) {
        this.isFaceFreePwd = isFaceFreePwd;
    }

    public boolean isNeedCert() {
        return isNeedCert;
    }

    public void setIsNeedCert(boolean isNeedCert) {
        this.isNeedCert = isNeedCert;
    }

    public boolean isNeedSms() {
        return needSms;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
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

    public boolean isAllNeedCert() {
        return isAllNeedCert;
    }

    public void setIsAllNeedCert(boolean allNeedCert) {
        isAllNeedCert = allNeedCert;
    }

    public boolean isSecondSignSimplePass() {
        return isSecondSignSimplePass;
    }

    public void setIsSecondSignSimplePass(boolean secondSignSimplePass) {
        isSecondSignSimplePass = secondSignSimplePass;
    }

    public String getIfNeedPayPwd() {
        return ifNeedPayPwd;
    }

    public void setIfNeedPayPwd(String ifNeedPayPwd) {
        this.ifNeedPayPwd = ifNeedPayPwd;
    }
}

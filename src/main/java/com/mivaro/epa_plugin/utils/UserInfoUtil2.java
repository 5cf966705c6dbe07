/*
 * Offers static access to the current user object from ExchangeRmdNumUtil.getUser(). Most getters
 * turn null into "" and most setters write straight through. No state is kept here; every call
 * fetches the user again. The class also derives flags, such as auth, guest and security status,
 * and masks card numbers, names and login ids. The masking keeps the input length, except for
 * login ids. isSecurityInitialized can write to the user object while it reads.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

/**
 * 当前用户信息
 */
public class UserInfoUtil2 {

    public static String getAccountNo2() {

        if (ExchangeRmdNumUtil.getUser().getAccountNo() != null) {
            return ExchangeRmdNumUtil.getUser().getAccountNo();
        }
        return "";
    }

    public static String getAuthFlagSimple2() {
        if (ExchangeRmdNumUtil.getUser().getAuthFlagSimple() !=null){
            return ExchangeRmdNumUtil.getUser().getAuthFlagSimple();
        }
        return "";
    }

    public static boolean isUserInfoFull2() {
        return ExchangeRmdNumUtil.getUser().isUserInfoFull();
    }

    public static boolean isAuthFlagNotDefault() {
        // True only when the auth flag is non-empty and not "01".
        return !TextUtils.isEmpty(getAuthFlagSimple2())
                && !"01".equals(getAuthFlagSimple2());
    }

    public static String getCustNo2() {
        if (ExchangeRmdNumUtil.getUser().getCustNo() != null) {
            return ExchangeRmdNumUtil.getUser().getCustNo();
        }
        return "";
    }

    public static String getLogonId2() {
        if (ExchangeRmdNumUtil.getUser().getLogonId() !=null){
            return ExchangeRmdNumUtil.getUser().getLogonId();
        }
        return "";
    }

    public static boolean hasLogonId() {
        return !TextUtils.isEmpty(getLogonId2());
    }

    /**
     * 获取登录名, 脱敏后返回
     */
    public static String getMaskedLogonId() {
        return maskLogonId(getLogonId2());
    }

    /**
     * 脱敏处理卡号
     * 不少于15位时保留前3后3，不少于6位时保留前1后1，中间*
     */
    public static String maskCardNo(String cardNo) {
        // The output keeps the input length. With 15 or more characters, the first 3 and last 3
        // stay, so "6222021234567890" becomes "622**********890". With 6 to 14 characters, the
        // first and last stay, so "123456" becomes "1****6". Shorter text is returned as is, and
        // null gives "null" through StringBuffer.append.
        StringBuffer maskedCardNo = new StringBuffer();
        if (!TextUtils.isEmpty(cardNo)
                && cardNo.length() >= 15) {
            maskedCardNo.append(cardNo.substring(0, 3));
            for (int i = 6; i < cardNo.length(); i++) {
                maskedCardNo.append("*");
            }
            maskedCardNo.append(cardNo.substring(cardNo.length() - 3));
        } else if (!TextUtils.isEmpty(cardNo)
                && cardNo.length() >= 6) {
            maskedCardNo.append(cardNo.substring(0, 1));
            for (int i = 2; i < cardNo.length(); i++) {
                maskedCardNo.append("*");
            }
            maskedCardNo.append(cardNo.substring(cardNo.length() - 1));
        } else {
            maskedCardNo.append(cardNo);
        }
        return maskedCardNo.toString();
    }

    public static String maskName(String userName) {
        StringBuffer name = new StringBuffer();
        if (!TextUtils.isEmpty(userName)) {
            boolean isFuxing = CharRangeUtil.isInRange(
                    userName.substring(0, 1), 1, 2);
            if (isFuxing) {
                // When the first character is in CharRangeUtil's range 1 to 2, 2 characters are
                // kept for names longer than 3 and 1 otherwise. Every other character becomes "*",
                // so the length is kept.
                int start = userName.length() > 3 ? 2 : 1;
                name.append(userName.substring(0, start));
                for (int i = start; i < userName.length(); i++) {
                    name.append("*");
                }
            } else {
                // Outside that range, names up to 3 characters keep only the first, and longer
                // names keep the first three: "abcd" becomes "abc*".
                if (userName.length() <= 3) {
                    name.append(userName.substring(0, 1));
                    for (int i = 1; i < userName.length(); i++) {
                        name.append("*");
                    }
                } else {
                    name.append(userName.substring(0, 3));
                    for (int i = 3; i < userName.length(); i++) {
                        name.append("*");
                    }
                }
            }
        }
        return name.toString();
    }

    /**
     * 脱敏处理登录名, 有@的保留@及之后部分, guest开头的保留后4位, 其余保留前3后2
     */
    public static String maskLogonId(String logonId) {

        if(TextUtils.isEmpty(logonId)){
            return "";
        }
        StringBuffer maskedLogonId = new StringBuffer();
        if (logonId.indexOf("@") > 0) {
            String beforeMail = logonId
                    .substring(0, logonId.indexOf('@'));
            if (beforeMail.length() == 1) {
                maskedLogonId.append(beforeMail);
                maskedLogonId.append(beforeMail);
                maskedLogonId.append("***");
                maskedLogonId.append(beforeMail);
                maskedLogonId.append(logonId.substring(logonId
                        .indexOf('@')));
            } else if (beforeMail.length() == 2) {
                maskedLogonId.append(beforeMail.charAt(0));
                maskedLogonId.append(beforeMail.charAt(1));
                maskedLogonId.append("***");
                maskedLogonId.append(beforeMail.charAt(1));
                maskedLogonId.append(logonId.substring(logonId
                        .indexOf('@')));
            } else {
                maskedLogonId.append(beforeMail.charAt(0));
                maskedLogonId.append(beforeMail.charAt(1));
                maskedLogonId.append("***");
                maskedLogonId.append(beforeMail.charAt(beforeMail
                        .length() - 1));
                maskedLogonId.append(logonId.substring(logonId
                        .indexOf('@')));
            }
        } else if (logonId.startsWith("guest")) {
            maskedLogonId.append("guest");
            maskedLogonId.append("***");
            // A guest id is at least 5 characters long, so taking the last 4 cannot go out of
            // range. For example, "guest12345" gives "guest***2345".
            maskedLogonId.append(logonId.substring(logonId.length() - 4));
        } else {
            // The first up to 3 and last up to 2 characters are kept around six stars. For
            // example, "13812345678" gives "138******78", and "ab" gives "ab******ab".
            maskedLogonId.append(logonId.substring(0, Math.min(3, logonId.length())));
            maskedLogonId.append("******");
            maskedLogonId.append(logonId.substring(Math.max(0, logonId.length() - 2)));
        }
        return maskedLogonId.toString();
    }

    /**
     * 清除用户信息
     */
    public static void clearUser(){
        ExchangeRmdNumUtil.clearUser();
    }

    public static void setAccountBalance2(String accountBalance) {
        ExchangeRmdNumUtil.getUser().setAccountBalance(accountBalance);
    }

    public static String getAccountBalance2() {
        return ExchangeRmdNumUtil.getUser().getAccountBalance() == null ? "" :ExchangeRmdNumUtil.getUser().getAccountBalance();
    }

    public static boolean isSimplePwdSet() {
        // Only the exact status "1" counts as set.
        if ("1".equals(ExchangeRmdNumUtil.getUser().getSimplepwdStatus())){
            return true;
        }
        return false;
    }

    public static boolean isSecurityInitialized() {
        // An empty has-pay-password value is stored as "0" before the check. For example, status
        // "-1" with no stored value becomes "0" and then returns false.
        if(TextUtils.isEmpty(getHasPayPwd2())){
            setHasPayPwd2("0");
        }

        //简易密码状态为-1且未设置支付密码时视为未设置
        if("-1".equals(getSimplePwdStatus()) && "0".equals(getHasPayPwd2())){
            return false;
        }else {
            return true;
        }
    }

    public static String getBindMobile2() {
        // Unlike the other getters, this one passes null through.
        return ExchangeRmdNumUtil.getUser().getBindMobile();
    }

    public static String getIdType2() {
        return ExchangeRmdNumUtil.getUser().getIdType() == null ? "" :ExchangeRmdNumUtil.getUser().getIdType();
    }

    public static String getIdNo2() {
        return ExchangeRmdNumUtil.getUser().getIdNo() == null ? "" : ExchangeRmdNumUtil.getUser().getIdNo();
    }

    public static void setSimplePwdStatus(String simplePwdStatus) {
        ExchangeRmdNumUtil.getUser().setSimplepwdStatus(simplePwdStatus);
    }

    public static String getSimplePwdStatus() {
        return ExchangeRmdNumUtil.getUser().getSimplepwdStatus() == null ?"" :ExchangeRmdNumUtil.getUser().getSimplepwdStatus();
    }

    /** The password type a payment is confirmed with ("1" the simple password) is the simple password status. */
    public static void setPasswordType(String passwordType) {
        setSimplePwdStatus(passwordType);
    }

    /** Whether a pay password is set, as getHasPayPwd2 reads it back. */
    public static void setPasswordStatus(String passwordStatus) {
        ExchangeRmdNumUtil.getUser().setHasPayPwd(passwordStatus);
    }

    public static void setSimplePwdLock(Boolean simplePwdLock) {
        ExchangeRmdNumUtil.getUser().setSimplepwdLock(simplePwdLock);
    }

    public static String getUserIconUrl() {
        return ExchangeRmdNumUtil.getUser().getUserIconURL() == null ? "" : ExchangeRmdNumUtil.getUser().getUserIconURL();
    }

    public static void setIdNo2(String idNo) {
        ExchangeRmdNumUtil.getUser().setIdNo(idNo);
    }

    public static void setIdType2(String idType) {
        ExchangeRmdNumUtil.getUser().setIdType(idType);
    }

    public static void setUserName2(String userName) {
        ExchangeRmdNumUtil.getUser().setUserName(userName);
    }

    public static String getUserName2() {
        return ExchangeRmdNumUtil.getUser().getUserName() == null ? "" : ExchangeRmdNumUtil.getUser().getUserName();
    }

    public static void setAuthFlagSimple2(String authFlagSimple) {
        ExchangeRmdNumUtil.getUser().setAuthFlagSimple(authFlagSimple);
    }

    public static boolean isExistsAdvanced2() {
        return ExchangeRmdNumUtil.getUser().isExistsAdvanced();
    }

    public static void setExistsAdvanced2(boolean existsAdvanced) {
        ExchangeRmdNumUtil.getUser().setExistsAdvanced(existsAdvanced);
    }


    public static String getHasPayPwd2() {
        return ExchangeRmdNumUtil.getUser().getHasPayPwd() == null ? "" : ExchangeRmdNumUtil.getUser().getHasPayPwd();
    }

    /**
     * Private, and used here only by isSecurityInitialized. setPasswordStatus writes the same
     * field.
     */
    private static void setHasPayPwd2(String hasPayPwd) {
        ExchangeRmdNumUtil.getUser().setHasPayPwd(hasPayPwd);
    }

    public static boolean isNewUserArea() {
        // Only the exact, case-sensitive text "true" counts.
        return !TextUtils.isEmpty(ExchangeRmdNumUtil.getUser().getIsNewUserArea()) && ExchangeRmdNumUtil.getUser().getIsNewUserArea().equals("true");
    }

    public static boolean isGuestUser() {
        // Uses the same case-sensitive "guest" prefix that maskLogonId checks.
        return !TextUtils.isEmpty(getLogonId2()) && getLogonId2().startsWith("guest");
    }
}

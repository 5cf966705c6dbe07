/*
 * Holds four independent flags telling whether the account is linked to WeChat, QQ, Alipay and an
 * Epp account; each flag is read and written only through its own getter and setter, and each is
 * false until it is set.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

public class AccountAssociatedInfo {
    /**
     * 微信授权状态
     */
    private boolean isWeixinAssociated;
    /**
     * QQ授权状态
     */
    private boolean isQQAssociated;
    /**
     * 支付宝授权状态
     */
    private boolean isAlipayAssociated;
    /**
     * Epp帐号绑定状态
     */
    private boolean isEppAssociated;

    public boolean isAlipayAssociated() {
        return isAlipayAssociated;
    }

    public boolean isEppAssociated() {
        return isEppAssociated;
    }

    public boolean isQQAssociated() {
        return isQQAssociated;
    }

    public boolean isWeixinAssociated() {
        return isWeixinAssociated;
    }

    public void setAlipayAssociated(boolean alipayAssociated) {
        isAlipayAssociated = alipayAssociated;
    }

    public void setEppAssociated(boolean eppAssociated) {
        isEppAssociated = eppAssociated;
    }

    /**
     * The parameter QQAssociated has a different name from the field isQQAssociated, so the
     * assignment needs no this prefix.
     */
    public void setQQAssociated(boolean QQAssociated) {
        isQQAssociated = QQAssociated;
    }

    public void setWeixinAssociated(boolean weixinAssociated) {
        isWeixinAssociated = weixinAssociated;
    }
}

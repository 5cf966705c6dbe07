/*
 * Lets the address handlers report loading state, a reset, a filled form and dismissal back to the
 * page.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress;

/**
 * 地址操作功能模块共用的回调接口 — 各 Handler 通过此回调通知页面操作结果。
 */
public interface AddressActionCallback {

    void setLoading(boolean loading);

    void onReset();

    void onAddressFilled();

    void onDismiss();
}

/*
 * Holds state shared by coupon tasks: callbacks and an interceptor for subclasses to read, plus
 * one verification input. The three verification setters keep sliderToken, smsCode and the
 * vcsCode/uuid pair mutually exclusive. Each one sets its own value and resets the others to empty
 * strings, so the most recent call decides which is non-empty. Before any setter runs, all four
 * fields are null.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;

/**
 * 优惠券接口相关
 */

public abstract class CouponServiceTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String sliderToken;
    protected String smsCode;
    protected String vcsCode;
    protected String uuid;
    private GetCouponCallback mGetCouponCallback;
    private CouponInterceptor interceptor;
    private GetEbuyCouponCallback mGetEbuyCouponCallback;

    /**
     * The resource id goes straight to CartBaseTask, where -1 turns reporting off.
     */
    public CouponServiceTask(int msgid) {
        super(msgid);
    }

    public GetCouponCallback getCallback() {
        return mGetCouponCallback;
    }

    public void setCallback(GetCouponCallback callback) {
        this.mGetCouponCallback = callback;
    }

    public CouponInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(CouponInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public GetEbuyCouponCallback getEbuyCouponCallback() {
        return mGetEbuyCouponCallback;
    }

    public void setEbuyCouponCallback(GetEbuyCouponCallback callback) {
        this.mGetEbuyCouponCallback = callback;
    }

    public void setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
        this.smsCode = "";
        this.vcsCode = "";
        this.uuid = "";
    }

    public void setSmsCode(String smsCode) {
        this.sliderToken = "";
        this.smsCode = smsCode;
        this.vcsCode = "";
        this.uuid = "";
    }

    /**
     * uuid is stored only together with vcsCode; setting a slider token or an SMS code clears it.
     */
    public void setVcsCode(String vcsCode, String uuid) {
        this.sliderToken = "";
        this.smsCode = "";
        this.vcsCode = vcsCode;
        this.uuid = uuid;
    }
}

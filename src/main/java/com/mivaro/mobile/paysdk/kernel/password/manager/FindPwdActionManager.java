/*
 * Entry points for the forgot-password flow. Each toFind method builds a fresh
 * RetrievePayPwdNetDataHelper and stores it in the field. It then attaches an observer that opens
 * the retrieval screen and sends the retrieval-method query keyed by payOrderId. The two Will
 * variants use FindWillPayPwdObsesrver, which also dismisses ProgressView, and they pass no
 * merchant order ids or dismiss listener. findPayPwd skips the network helper and hands off to
 * PayPwdSdkHelper.
 */
package com.mivaro.mobile.paysdk.kernel.password.manager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;

/**
 * @ClassName [FindPwdActionManager]
 * <p>
 * 点击忘记密码，进入找回支付密码或手机操作密码的总管理类
 */
public class FindPwdActionManager {

    /**
     * Holds only the helper from the latest toFind call, because each call replaces it.
     */
    private RetrievePayPwdNetDataHelper mRetrievePayPwdNetHelper;

    /**
     * 找回支付密码
     * @param merchantOrderIds 多订单号
     */
    public void toFindPayPwd(FragmentActivity activity, String payOrderId, String[] merchantOrderIds,
                             RetrievePayPwdNetDataHelper.LoadingDismissListener listener) {
        // A new helper per call means listeners and order ids set by an earlier call are not
        // carried into this request.
        mRetrievePayPwdNetHelper = new RetrievePayPwdNetDataHelper();
        // Passing false makes the launched screen receive findType "PayPwd".
        mRetrievePayPwdNetHelper.setFindMethodGetListener(new FindPayPwdObsesrver(activity, false, payOrderId, merchantOrderIds));
        // The same order ids go to both the observer, for the intent, and the helper, for the
        // request.
        mRetrievePayPwdNetHelper.setMerchantOrderIds(merchantOrderIds);
        mRetrievePayPwdNetHelper.sendFindMethodGet(payOrderId);
        mRetrievePayPwdNetHelper.setLoadingDismissListener(listener);
    }

    /**
     * 找回手机支付密码
     * @param merchantOrderIds 多订单号
     */
    public void toFindMobilePayPwd(FragmentActivity activity, String payOrderId, String[] merchantOrderIds,
                                   RetrievePayPwdNetDataHelper.LoadingDismissListener listener) {
        mRetrievePayPwdNetHelper = new RetrievePayPwdNetDataHelper();
        // Passing true makes the launched screen receive findType "MobilePayPwd".
        mRetrievePayPwdNetHelper.setFindMethodGetListener(new FindPayPwdObsesrver(activity, true, payOrderId, merchantOrderIds));
        mRetrievePayPwdNetHelper.setMerchantOrderIds(merchantOrderIds);
        mRetrievePayPwdNetHelper.sendFindMethodGet(payOrderId);
        mRetrievePayPwdNetHelper.setLoadingDismissListener(listener);
    }

    /**
     * 找回支付密码，获取找回方式后由FindWillPayPwdObsesrver处理
     */
    public void toFindWillPayPwd(FragmentActivity activity, String payOrderId) {
        mRetrievePayPwdNetHelper = new RetrievePayPwdNetDataHelper();
        // This constructor takes payOrderId before the flag, the reverse of FindPayPwdObsesrver.
        // False yields findType "PayPwd".
        mRetrievePayPwdNetHelper.setFindMethodGetListener(new FindWillPayPwdObsesrver(activity, payOrderId, false));
        mRetrievePayPwdNetHelper.sendFindMethodGet(payOrderId);
    }

    /**
     * 找回手机支付密码，获取找回方式后由FindWillPayPwdObsesrver处理
     */
    public void toFindWillMobilePayPwd(FragmentActivity activity, String payOrderId) {
        mRetrievePayPwdNetHelper = new RetrievePayPwdNetDataHelper();
        // True yields findType "MobilePayPwd" on the launched screen.
        mRetrievePayPwdNetHelper.setFindMethodGetListener(new FindWillPayPwdObsesrver(activity, payOrderId, true));
        mRetrievePayPwdNetHelper.sendFindMethodGet(payOrderId);
    }

    /**
     * 直接找回的出口，交由PayPwdSdkHelper处理
     */
    public void findPayPwd(Activity activity, PayPwdSdkHelper.SNPayPwdListener listener) {
        // Leaves mRetrievePayPwdNetHelper untouched.
        PayPwdSdkHelper.findPayPwd(activity, listener);
    }
}

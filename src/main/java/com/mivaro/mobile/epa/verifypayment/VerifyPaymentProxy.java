/*
 * Opens the payment-password check screen and holds the callbacks that screen reports to.
 * goToVerifyPaymentPwd stores the result listener in a static field, then starts
 * VerifyPaymentPwdActivity with scene and action extras. The activity reads both static fields
 * directly and clears them when it is destroyed.
 */
package com.mivaro.mobile.epa.verifypayment;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.verifypayment.activity.VerifyPaymentPwdActivity;
import com.mivaro.mobile.epa.verifypayment.listener.OuterDelegateListener;

/**
 * SDK对外接口，统一管理SDK对外暴露的api
 */

public class VerifyPaymentProxy {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only one caller's listener is held at a time, so a second launch overwrites the first before
     * its screen reports.
     */
    public static IVerifyPayment listener;

    public static  OuterDelegateListener outerDelegateListener;

    /**
     * Set this before launching when the scene is metroScene, so that the screen's forgot-password
     * path goes to the delegate instead of the built-in reset flow.
     */
    public static void setOuterDelegateListener(OuterDelegateListener delegateListener) {
        outerDelegateListener = delegateListener;
    }


    /**
     * 跳转支付密码验证界面，验证密码通过后回调
     * @param activity 入口activity
     * @param listener 验证结果回调
     * @param scene 场景
     * @param action 行为
     */
    public static void goToVerifyPaymentPwd(Activity activity, IVerifyPayment listener , String scene, String action) {
        if (PatchProxy.proxy(new Object[]{activity, listener, scene, action}, null, changeQuickRedirect, true, 17548, new Class[]{Activity.class, IVerifyPayment.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyPaymentProxy.listener = listener;
        Intent intent = new Intent(activity, VerifyPaymentPwdActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

}

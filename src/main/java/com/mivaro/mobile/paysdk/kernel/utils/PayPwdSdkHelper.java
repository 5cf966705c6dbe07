/*
 * Public entry points that open the payment-password H5 page through SNPayH5Manager.routeToPwd.
 * Each method passes the calling activity and a URL from ConfigNetwork. It wraps the caller's
 * SNPayPwdListener in an H5BusinessListener that forwards the SDKResult unchanged once the page
 * reports back.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * @desc 设置支付密码/找回支付密码相关逻辑处理
 */
public class PayPwdSdkHelper {
    /**
     * This is the Robust patch hook; while it supplies no patch, the method bodies below run as
     * written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 供第三方调用
     * @param activity      调起所Activity
     * @param snPayPwdListener  设置/找回支付密码回调
     */
    public static void setPayPwd(Activity activity, final SNPayPwdListener snPayPwdListener) {
        // Because this is a static method, PatchProxy receives null as the receiver and true as
        // the static flag.
        if (PatchProxy.proxy(new Object[]{activity, snPayPwdListener}, null, changeQuickRedirect, true, 18759, new Class[]{Activity.class, SNPayPwdListener.class}, void.class).isSupported) {
            return;
        }
        SNPayH5Manager.getInstance().routeToPwd(activity, ConfigNetwork.getInstance().findPwdUrl, new SNPayH5Manager.H5BusinessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18761, new Class[]{KernelConfig.SDKResult.class}, void.class).isSupported) {
                    return;
                }
                // The listener must be non-null, because it is called directly when the page
                // reports a result.
                snPayPwdListener.callBack(sdkResult);
            }
        });
    }

    /**
     * 供第三方调用
     * @param activity      调起所Activity
     * @param snPayPwdListener  设置/找回支付密码回调
     */
    public static void findPayPwd(Activity activity, final SNPayPwdListener snPayPwdListener) {
        if (PatchProxy.proxy(new Object[]{activity, snPayPwdListener}, null, changeQuickRedirect, true, 18760, new Class[]{Activity.class, SNPayPwdListener.class}, void.class).isSupported) {
            return;
        }
        // The result flow matches setPayPwd: the SDKResult from the H5 page reaches
        // snPayPwdListener unchanged.
        SNPayH5Manager.getInstance().routeToPwd(activity, ConfigNetwork.getInstance().findPwdUrl, new SNPayH5Manager.H5BusinessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18762, new Class[]{KernelConfig.SDKResult.class}, void.class).isSupported) {
                    return;
                }
                snPayPwdListener.callBack(sdkResult);
            }
        });
    }

    /**
     * 给外部调用的接口
     */
    public interface SNPayPwdListener {
        /**
         * 回调
         *
         * @param sdkResult sdkResult
         */
        public void callBack(KernelConfig.SDKResult sdkResult);
    }
}

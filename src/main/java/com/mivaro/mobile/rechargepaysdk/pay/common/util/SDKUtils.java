/*
 * Ends a recharge cashier session after an optional success toast. It resets data collection,
 * clears the back stack, stores the result, drops the cached message and encryption state, warns
 * on NEEDLOGON, clears SNPay's from-recharge flag and finally asks SNRechargePay to update.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.daq.PaySdkDAQ;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.rechargepaysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;

/**
 * sdk 工具类
 *
 */
public class SDKUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 退出收银台
     *
     * @param sdkResult
     */
    public static void exitSDK(SNRechargePay.SDKResult sdkResult) {
        if (PatchProxy.proxy(new Object[]{sdkResult}, null, changeQuickRedirect, true, 22964, new Class[]{SNRechargePay.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SNRechargePay.SDKResult.SUCCESS.equals(sdkResult)) {
            ToastUtil.showMessage(R.string.paysdk_pay_success_str);
        }
        PaySdkDAQ.getInstance().reset();
        SDKBackStackManager.getInstance().clearStack();
        SNRechargePay.getInstance().setSdkResult(sdkResult);
        PayKernelApplication.setIffaPayCacheMsg(null);
        SdkEncrypt.clear();
        if (SNRechargePay.SDKResult.NEEDLOGON== sdkResult){
            ToastUtil.showMessage("系统检测当前操作已失效，请关闭页面重新发起支付");
        }
        SNPay.getInstance().setFromRechargeSdk(false);
        // cashierUpdate runs last, after the result has been stored and all the session state
        // above has been cleared.
        SNRechargePay.getInstance().cashierUpdate();
    }
}

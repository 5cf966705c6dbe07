/*
 * Tears down transfer-payment state and records how the payment ended. exitSDK shows a success
 * toast when needed, resets the data-collection instance, clears the SDK's back stack, stores the
 * result, clears the cached message and the encryption state, and only then calls cashierUpdate,
 * so that call runs after the result is stored and the state is cleared.
 */
package com.mivaro.mobile.transfersdk.pay.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.daq.PaySdkDAQ;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.transfersdk.pay.SDKBackStackManager;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;

public class SDKUtils {
    /**
     * Passed with the result and the id 31861 to PatchProxy; a supported result skips the teardown
     * entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void exitSDK(SNTransferPay.SDKResult result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 31861, new Class[]{SNTransferPay.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // equals is called on the constant, so a null result does not throw here; null matches
        // neither SUCCESS nor NEEDLOGON and goes through the teardown without a toast.
        if (SNTransferPay.SDKResult.SUCCESS.equals(result)) {
            ToastUtil.showMessage(R.string.paysdk_pay_success_str);
        }
        PaySdkDAQ.getInstance().reset();
        SDKBackStackManager.getInstance().clearStack();
        SNTransferPay.getInstance().setSdkResult(result);
        PayKernelApplication.setIffaPayCacheMsg(null);
        SdkEncrypt.clear();
        if (result == SNTransferPay.SDKResult.NEEDLOGON) {
            ToastUtil.showMessage("系统检测当前操作已失效，请关闭页面重新发起支付");
        }
        // The SNPay flag is cleared before cashierUpdate, so the final update runs with the
        // transfer-SDK flag already false.
        SNPay.getInstance().setFromTransferSdk(false);
        SNTransferPay.getInstance().cashierUpdate();
    }
}

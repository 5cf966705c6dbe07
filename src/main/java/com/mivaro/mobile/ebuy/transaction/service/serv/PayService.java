/*
 * Starts a payment by handing the activity and PayInfo to a PayAssistant and relaying its outcome
 * to the caller's PayCallback. pay first lets the patch proxy take over the whole call. It then
 * builds the assistant and registers a listener that maps success, failure and cancel onto the
 * callback. It calls excutePay only after that listener is set. The anonymous listener keeps its
 * own patch-redirect field, separate from the class one.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.callback.PayCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;

public final class PayService extends IPayService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void pay(final Activity activity, final PayInfo payInfo, final PayCallback payCallback) {
        // Returns without doing anything when a patch handled the call, or when activity or
        // payCallback is null; payInfo is not checked here and goes to PayAssistant as given.
        if (PatchProxy.proxy(new Object[]{activity, payInfo, payCallback}, this, changeQuickRedirect, false, 9984, new Class[]{Activity.class, PayInfo.class, PayCallback.class}, Void.TYPE).isSupported || activity == null || payCallback == null) {
            return;
        }
        PayAssistant payAssistant = new PayAssistant(activity, payInfo);
        payAssistant.setOnPayResultListener(new PayAssistant.OnPayResultListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            // The boolean from payCallback.success() is returned straight to PayAssistant, so the
            // caller's callback decides that value.
            public boolean onPaySuccess(PayAssistant payAssistant) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{payAssistant}, this, changeQuickRedirect, false, 9985, new Class[]{PayAssistant.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return payCallback.success();
            }

            public void onPayFail(PayAssistant payAssistant, String errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{payAssistant, errorCode, errorMessage}, this, changeQuickRedirect, false, 9986, new Class[]{PayAssistant.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the message reaches the callback; errorCode is dropped at this point.
                payCallback.fail(errorMessage);
            }

            public void onPayCancel(PayAssistant payAssistant) {
                if (PatchProxy.proxy(new Object[]{payAssistant}, this, changeQuickRedirect, false, 9987, new Class[]{PayAssistant.class}, Void.TYPE).isSupported) {
                    return;
                }
                payCallback.cancel();
            }
        });
        payAssistant.excutePay();
    }
}

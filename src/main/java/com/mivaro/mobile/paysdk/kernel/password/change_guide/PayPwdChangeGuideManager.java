/*
 * Coordinates the guide flow through one shared instance. routeToPwdChangeGuide stores the
 * caller's listener and starts PayPwdChangeGuideActivity with the caller's bundle as its extras.
 * finish, which the activity and fragment call, clears the SDK back stack and reports the result
 * to that listener. Because the listener lives on the singleton, a newer route call replaces the
 * listener of any earlier flow.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.SDKBackStackManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

public class PayPwdChangeGuideManager {
    private static PayPwdChangeGuideManager instance = null;
    private PayPwdChangeGuideListener payPwdChangeGuideListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayPwdChangeGuideManager() {
    }

    /**
     * Creates the instance on the first call. The method is synchronized, so concurrent first
     * calls all get the same object.
     */
    public static synchronized PayPwdChangeGuideManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18384, new Class[0], PayPwdChangeGuideManager.class);
        if (result.isSupported) {
            return (PayPwdChangeGuideManager) result.result;
        }
        if (instance == null) {
            instance = new PayPwdChangeGuideManager();
        }
        return instance;
    }

    public void routeToPwdChangeGuide(Activity activity, Bundle bundle, PayPwdChangeGuideListener payPwdChangeGuideListener) {
        if (PatchProxy.proxy(new Object[]{activity, bundle, payPwdChangeGuideListener}, this, changeQuickRedirect, false, 18385, new Class[]{Activity.class, Bundle.class, PayPwdChangeGuideListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payPwdChangeGuideListener = payPwdChangeGuideListener;
        Intent intent = new Intent(activity, PayPwdChangeGuideActivity.class);
        // These extras are where the fragment later reads the operation token for the abandon
        // request.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * finish change pwd,回调出去
     */
    public void finish(KernelConfig.SDKResult payResultType) {
        if (PatchProxy.proxy(new Object[]{payResultType}, this, changeQuickRedirect, false, 18386, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The back stack is cleared even when no listener is registered. The listener is not reset
        // after reporting, so a second finish call reports to it again.
        SDKBackStackManager.getInstance().clearStack();
        if (null != payPwdChangeGuideListener) {
            payPwdChangeGuideListener.onOnPwdChangeCallBack(payResultType);
        }
    }

    public interface PayPwdChangeGuideListener {
        void onOnPwdChangeCallBack(KernelConfig.SDKResult resultType);
    }
}

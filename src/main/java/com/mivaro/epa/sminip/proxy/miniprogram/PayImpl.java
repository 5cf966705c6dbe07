/*
 * Starts a payment through the SNPay singleton and turns the cashier result into calls on the
 * mini-program PayCallback. The cashier listener is registered on the singleton before pay is
 * called, so it is in place when the result arrives. Each call replaces the listener registered
 * earlier. The order string goes to the SDK in a Bundle under orderInfo, together with a fixed
 * AccountType.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.epa.sminip.proxy.R;
import com.mivaro.mobile.mp.snmodule.pay.PayInterface;
import com.mivaro.mobile.mp.snmodule.pay.callback.PayCallback;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;

import java.lang.reflect.Method;
import java.util.Map;

public class PayImpl implements PayInterface{

    @Override
    public void snPay(final Activity activity, String orderInfo, final PayCallback callback) {
        SNPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNPay.SDKResult result, Map<String, Object> data) {
                // If the activity has been destroyed by the time the result arrives, nothing is
                // reported to callback.
                if(ActivityUtil.isActivityDestory(activity)) {
                    return;
                }

                switch (result) {
                    case SUCCESS:
                        try {
                            // UserBeanUtil is loaded by name, and its static
                            // updateUserStatusFromSDK is called with the result data. If the class
                            // or method is missing or the call throws, the exception is printed
                            // and success is not reported.
                            Class clazz = Class.forName("com.mivaro.mobile.epa.account.UserBeanUtil");
                            Method method = clazz.getMethod("updateUserStatusFromSDK", Map.class);
                            method.invoke(null, data);
                            callback.success();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ABORT:
                        callback.cancel();
                        break;
                    case ERROR:
                    case FAILURE:  //fail()口继续透传
                        // A missing or empty payErrorMsg falls back to the payment_failure string
                        // resource of the activity.
                        String payErrorMsg = (String) data.get("payErrorMsg");
                        if (TextUtils.isEmpty(payErrorMsg)) {
                            payErrorMsg = activity.getString(R.string.payment_failure);
                        }
                        callback.fail(payErrorMsg);
                        break;
                }

            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        bundle.putString("AccountType", "易付宝钱包");
        SNPay.getInstance().pay(bundle, activity);
    }
}

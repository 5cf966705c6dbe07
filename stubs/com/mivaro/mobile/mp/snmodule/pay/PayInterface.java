/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.pay;

import android.app.Activity;

import com.mivaro.mobile.mp.snmodule.pay.callback.PayCallback;

public interface PayInterface {
    void snPay(Activity activity, String orderInfo, PayCallback callback);
}

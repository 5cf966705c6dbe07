/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.pay.callback;

public interface PayCallback {
    void success();

    void cancel();

    void fail(String msg);
}

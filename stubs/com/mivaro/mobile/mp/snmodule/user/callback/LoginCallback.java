/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.user.callback;

public interface LoginCallback {
    /** @param loginStatus 1 when logged in */
    void invoke(int loginStatus);
}

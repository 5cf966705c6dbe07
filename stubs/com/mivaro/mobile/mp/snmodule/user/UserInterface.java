/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.user;

import android.app.Activity;

import com.mivaro.mobile.mp.snmodule.user.callback.LoginCallback;

public interface UserInterface {
    boolean isLogin();

    void login(Activity activity, LoginCallback callback);
}

/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.navigator;

import android.app.Activity;

import com.facebook.react.bridge.Callback;

public interface NativeNavigatorInterface {
    void navigateTo(Activity activity, String url, Callback success, Callback fail);
}

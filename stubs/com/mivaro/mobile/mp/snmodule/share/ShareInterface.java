/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.share;

import android.app.Activity;

import com.facebook.react.bridge.Callback;

public interface ShareInterface {
    void share(Activity activity, String shareUrl, Callback success, Callback fail);
}

/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.customapi;

import android.app.Activity;

import java.util.HashMap;

public interface SCustomApiInterface {
    void customApi(Activity activity, String type, HashMap<String, Object> data, SCustomApiCallback callback);
}

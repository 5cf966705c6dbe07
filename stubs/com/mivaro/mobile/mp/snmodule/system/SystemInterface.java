/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.system;

import android.app.Activity;

public interface SystemInterface {
    AppAddress address();

    String app();

    String version();

    String deviceId(Activity activity);
}

/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.network;

import okhttp3.Call;
import okhttp3.Request;

/** Builds a fresh call for a request that has to be sent again. */
public interface NewCall {
    Call build(Request request);
}

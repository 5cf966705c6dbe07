/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.snmodule.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Network hooks of the mini-program requests; the defaults pass every response straight on. */
public class AbstractNetworking {

    public String userAgent() {
        return System.getProperty("http.agent", "");
    }

    public ResponseListener getResponseListener() {
        return new ResponseListener() {
            @Override
            public void onResponse(Request originalRequest, Response response, Callback callback, Call oldCall, NewCall newCall) throws IOException {
                callback.onResponse(oldCall, response);
            }
        };
    }

    public boolean checkToken() {
        return true;
    }
}

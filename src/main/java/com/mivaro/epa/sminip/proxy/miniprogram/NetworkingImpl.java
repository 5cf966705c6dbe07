/*
 * Gives the mini-program networking layer the host app's user agent, a login check based on stored
 * cookies, and a response listener that sends a request again. The listener throws away the
 * response it receives and sends a rebuilt copy of the original request. If that copy completes,
 * it sends a third copy, and that copy's response or failure goes back to the original OkHttp
 * callback. checkToken reads the shared cookie store of the VolleyRequestController singleton and
 * passes only when both EPPTGC and ids_epp_r_me are present, non-empty and not expired.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.modules.network.NetworkInterceptorCreator;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.mp.snmodule.network.AbstractNetworking;
import com.mivaro.mobile.mp.snmodule.network.NewCall;
import com.mivaro.mobile.mp.snmodule.network.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class NetworkingImpl extends AbstractNetworking {
    private static final String TAG = "NetworkingImpl";

    @Override
    public String userAgent() {
        return EpaHttpUrlConnection.getUserAgent();
    }

    @Override
    public ResponseListener getResponseListener() {
        return new ResponseListener() {
            @Override
             public void onResponse(final Request originalRequest, final Response response,
                                    final Callback callback, Call oldCall, final NewCall newCall) throws IOException {
                /**
                 * 是否需要重新登录
                 */
                boolean needLogin = true;
                if (!needLogin) {
                    callback.onResponse(oldCall, response);
                    return;
                }
                // Closing the first response releases its connection; after this point the caller
                // is answered only by one of the rebuilt calls below.
                response.close();
                // newCall.build makes a fresh Call from the saved original request, because an
                // OkHttp Call can be executed only once.
                Call call = newCall.build(originalRequest);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("SRequest", "登录失败，请手动登录：" + e.getMessage());
                        // A transport failure of the second request is passed to the original
                        // callback together with the new Call, not oldCall.
                        callback.onFailure(call, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("SRequest", "二次请求成功：" + response.toString());
                        // This response only shows that the second round trip completed; its body
                        // is closed unread, and the request is built and sent once more.
                        response.close();
                        boolean isLoginSuccess = true;
                        /**
                         * 判断登录是否成功
                         */
                        if (!isLoginSuccess) {
                            Log.d("SRequest", "逻辑登录失败，请手动登录！");
                            return;
                        }
                        // The third send is rebuilt from originalRequest again, and its success or
                        // failure is what the original callback finally receives.
                        newCall.build(originalRequest).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("SRequest", "三次请求失败：" + e.getMessage());
                                callback.onFailure(call, e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d("SRequest", "三次请求成功：" + response.toString());
                                callback.onResponse(call, response);
                            }
                        });
                    }
                });
            }
        };
    }

    @Override
    public boolean checkToken() {
        CookieStore cookieStore = VolleyRequestController.getInstance().getCookieStore();
        List<Cookie> listCookie = new ArrayList<Cookie>(cookieStore.getCookies());
        // A count above 1 means both names were found, because getMatchedCookieNum stops at 2; a
        // live EPPTGC with an expired ids_epp_r_me counts 1 and fails the check.
        boolean hasCookieMatched = getMatchedCookieNum(listCookie) > 1;
        if(!hasCookieMatched) {
            LogUtils.d(TAG, "checkToken fail");
        }
        return hasCookieMatched;
    }

    /**
     * Counts the distinct names among non-null EPPTGC or ids_epp_r_me cookies that have a
     * non-empty value and are not expired. The count stops at 2.
     */
    private int getMatchedCookieNum(List<Cookie> listCookie) {
        int matched = 0;
        // found[0] stands for EPPTGC and found[1] for ids_epp_r_me, so a second cookie with a name
        // already seen, such as two EPPTGC entries, does not raise the count.
        boolean[] found = new boolean[2];
        for (Cookie getCookie : listCookie) {
            if (null == getCookie) {
                continue;
            }
            if (getCookie.getName().equals("EPPTGC") ||
                    getCookie.getName().equals("ids_epp_r_me")) {
                if (TextUtils.isEmpty(getCookie.getValue())) {
                    continue;
                }
                //cookie过期不算
                if(getCookie.isExpired(new Date())) {
                    continue;
                }
                int index = getCookie.getName().equals("EPPTGC") ? 0 : 1;
                if (!found[index]) {
                    found[index] = true;
                    matched++;
                }
            }
            // The scan stops as soon as both names have been seen, so the result is never above 2.
            if(matched >= 2) {
                break;
            }
        }
        return matched;
    }

    /**
     * Creates an OkHttp interceptor that takes the request from the chain and passes it on as
     * received.
     */
    private NetworkInterceptorCreator networkInterceptorCreator = new NetworkInterceptorCreator() {

        @Override
        public Interceptor create() {
            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request originalRequest = chain.request();

                    if (originalRequest.url().isHttps()) {
                    }

                    return chain.proceed(originalRequest);
                }
            };
        }

    };
}

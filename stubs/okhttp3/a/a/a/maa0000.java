/*
 * Stand-in for an obfuscated class of the MAA Cronet/OkHttp bridge (no OkHttp artifact serves
 * it): the bridge interceptor of a Cronet call, handed on to OkHttp's BridgeInterceptor.
 */
package okhttp3.a.a.a;

import java.io.IOException;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.BridgeInterceptor;

/**
 * Adds the default request headers and the cookies of the jar, and stores the response cookies.
 */
public final class maa0000 implements Interceptor {

    private final BridgeInterceptor bridge;

    public maa0000(CookieJar cookieJar) {
        bridge = new BridgeInterceptor(cookieJar);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return bridge.intercept(chain);
    }
}

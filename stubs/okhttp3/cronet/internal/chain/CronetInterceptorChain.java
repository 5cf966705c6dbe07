/*
 * Stand-in for the interceptor chain type of the MAA Cronet/OkHttp bridge (obfuscated names that
 * no OkHttp artifact serves): the chain a Cronet call's interceptors run in.
 */
package okhttp3.cronet.internal.chain;

import okhttp3.Call;
import okhttp3.Interceptor;

/**
 * Interceptor chain of a Cronet call; always has its call.
 */
public abstract class CronetInterceptorChain implements Interceptor.Chain {

    @Override
    public abstract Call call();
}

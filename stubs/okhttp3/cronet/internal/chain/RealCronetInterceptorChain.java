/*
 * Stand-in for a class of the MAA Cronet/OkHttp bridge (no OkHttp artifact serves it), whose
 * obfuscated name the code called: the interceptor chain of a Cronet call.
 */
package okhttp3.cronet.internal.chain;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the interceptors in order: each proceed hands the request to the next one. The last
 * interceptor must answer without proceeding.
 */
public final class RealCronetInterceptorChain extends CronetInterceptorChain {

    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final Call call;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;

    public RealCronetInterceptorChain(List<Interceptor> interceptors, int index, Request request, Call call,
                                      int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        if (index >= interceptors.size()) {
            throw new AssertionError("no interceptor left to answer " + request.url());
        }
        RealCronetInterceptorChain next = new RealCronetInterceptorChain(interceptors, index + 1, request, call,
                connectTimeout, readTimeout, writeTimeout);
        Interceptor interceptor = interceptors.get(index);
        Response response = interceptor.intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        return response;
    }

    /**
     * Cronet owns the connection, so there is none here.
     */
    @Override
    public Connection connection() {
        return null;
    }

    @Override
    public Call call() {
        return call;
    }

    @Override
    public int connectTimeoutMillis() {
        return connectTimeout;
    }

    @Override
    public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
        return new RealCronetInterceptorChain(interceptors, index, request, call, (int) unit.toMillis(timeout),
                readTimeout, writeTimeout);
    }

    @Override
    public int readTimeoutMillis() {
        return readTimeout;
    }

    @Override
    public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
        return new RealCronetInterceptorChain(interceptors, index, request, call, connectTimeout,
                (int) unit.toMillis(timeout), writeTimeout);
    }

    @Override
    public int writeTimeoutMillis() {
        return writeTimeout;
    }

    @Override
    public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
        return new RealCronetInterceptorChain(interceptors, index, request, call, connectTimeout, readTimeout,
                (int) unit.toMillis(timeout));
    }
}

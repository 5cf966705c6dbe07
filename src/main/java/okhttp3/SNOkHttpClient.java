/*
 * Sends OkHttp calls through Cronet when a per-URL speed-up flag allows it, and otherwise behaves
 * as a plain OkHttpClient. newCall acts on the flag: 1 creates a Cronet call, 0 creates a regular
 * call and records the flag on its statistics entry. Any other value, or a null Cronet call, falls
 * back to the regular path. The nested Builder wraps an OkHttpClient.Builder and forwards every
 * setting to it. Its build installs the shared interceptor, proxy selector and event-listener
 * factory, which only newBuilder3 leads to.
 */
package okhttp3;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.tools.SNEventListener;
import com.mivaro.statistics.tools.MaaProxySelector;
import com.mivaro.statistics.tools.TraceLog;

import java.net.Proxy;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.cache.InternalCache;

public class SNOkHttpClient extends OkHttpClient {
    @SuppressWarnings("unused")
    public SNOkHttpClient() {
        super();
    }

    /**
     * Used by Builder.build after it has configured the wrapped builder.
     */
    SNOkHttpClient(OkHttpClient.Builder builder) {
        super(builder);
    }

    @Override
    public Call newCall(Request request) {
        // While this check is off, every call takes the regular OkHttp path.
        if (MAAService.isMAAUse()) {
            Call call = null;
            // The flag is looked up from the request's URL.
            int useCronetFast = MAAService
                    .getMaaSpeedUp(request.url().url());

            if (useCronetFast == 1) {
                // Passes this client and the request. A null result falls through to the regular
                // call below.
                call = MAAService.newCronetCall(this, request, true);
            } else if (useCronetFast == 0) {
                Call call1 = super.newCall(request);
                // The lookup finds an entry only if one was stored under this call object's
                // hashCode; otherwise the flag is not recorded.
                HttpInformationEntry entry = HttpDataQueue.entriesById
                        .get(call1.hashCode());
                if (null != entry) {
                    entry.setMaaFast(useCronetFast);
                }
                return call1;
            }

            // Reached when flag 1 gave a null Cronet call, and for any flag other than 0 or 1.
            if (call == null) {
                return super.newCall(request);
            }
            return call;
        }
        return super.newCall(request);
    }

    /**
     * 老接口newBuilder会爆红，禁止调用，请使用新的接口newBuilder3创建SNOkHttpClient.Builder
     */
    @Override
    @Deprecated
    public OkHttpClient.Builder newBuilder() {
        // Logs an error but still returns a plain OkHttp builder. Its build produces an ordinary
        // OkHttpClient, whose newCall never routes to Cronet.
        TraceLog.errorWithTag(
                "SNOkHttpClient",
                "newBuilder() can't create SNOkHttpClient.Builder,please use newBuilder3()");
        return super.newBuilder();
    }

    /**
     * 返回SNOkHttpClient.Builder，可在已有SNOkHttpClient中get，然后用下面的方法创建<br>
     * 注意：Builder中的build方法不是override，必须调用的是SNOkHttpClient中定义的build，否则拦截器会添加失败。<br>
     * <br>
     * mOkHttpClient = mOkHttpClient.newBuilder3() //
     * .addInterceptor(new Intercepter()) //
     * .build();
     *
     * @return {@link Builder}
     */
    @SuppressWarnings("unused")
    public Builder newBuilder3() {
        // Seeds the wrapped builder from this client's settings, including the interceptor an
        // earlier build added. build removes that instance before adding it again, so it appears
        // only once.
        return new SNOkHttpClient.Builder(this);
    }

    @SuppressWarnings("unused")
    public static final class Builder {
        /**
         * All settings live in this wrapped builder. Every setter forwards to it and returns this
         * Builder for chaining.
         */
        private OkHttpClient.Builder builder;

        public Builder() {
            // Starts from OkHttp's defaults.
            builder = new OkHttpClient.Builder();
        }

        Builder(OkHttpClient okHttpClient) {
            builder = new OkHttpClient.Builder(okHttpClient);
        }

        /**
         * Timeout setters forward values unchanged, so OkHttp's own validation applies to them.
         */
        public final Builder callTimeout(long timeout, TimeUnit unit) {
            builder.callTimeout(timeout, unit);
            return this;
        }

        public final Builder callTimeout(Duration duration) {
            builder.callTimeout(duration);
            return this;
        }

        public final Builder connectTimeout(long timeout,
                                            TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public final Builder connectTimeout(java.time.Duration duration) {
            builder.connectTimeout(duration);
            return this;
        }

        public final Builder readTimeout(long timeout,
                                         TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public final Builder readTimeout(java.time.Duration duration) {
            builder.readTimeout(duration);
            return this;
        }

        public final Builder writeTimeout(long timeout,
                                          TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public final Builder writeTimeout(java.time.Duration duration) {
            builder.writeTimeout(duration);
            return this;
        }

        public final Builder pingInterval(long interval,
                                          TimeUnit unit) {
            builder.pingInterval(interval, unit);
            return this;
        }

        public final Builder pingInterval(java.time.Duration duration) {
            builder.pingInterval(duration);
            return this;
        }

        /**
         * OkHttp uses an explicit proxy in preference to any selector, so setting one bypasses the
         * selector that build installs.
         */
        public final Builder proxy(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        /**
         * build replaces any selector set here with the shared selector.
         */
        public final Builder proxySelector(ProxySelector proxySelector) {
            builder.proxySelector(proxySelector);
            return this;
        }

        public final Builder cookieJar(CookieJar cookieJar) {
            builder.cookieJar(cookieJar);
            return this;
        }

        /**
         * Package-private and not chainable, unlike the public setters.
         */
        final void setInternalCache(InternalCache internalCache) {
            builder.setInternalCache(internalCache);
        }

        public final Builder cache(Cache cache) {
            builder.cache(cache);
            return this;
        }

        public final Builder dns(Dns dns) {
            builder.dns(dns);
            return this;
        }

        public final Builder socketFactory(SocketFactory socketFactory) {
            builder.socketFactory(socketFactory);
            return this;
        }

        public final Builder sslSocketFactory(SSLSocketFactory sslSocketFactory) {
            builder.sslSocketFactory(sslSocketFactory);
            return this;
        }
        public final Builder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return this;
        }

        public final Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            builder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        public final Builder certificatePinner(CertificatePinner certificatePinner) {
            builder.certificatePinner(certificatePinner);
            return this;
        }

        public final Builder authenticator(Authenticator authenticator) {
            builder.authenticator(authenticator);
            return this;
        }

        public final Builder proxyAuthenticator(Authenticator proxyAuthenticator) {
            builder.proxyAuthenticator(proxyAuthenticator);
            return this;
        }

        public final Builder connectionPool(ConnectionPool connectionPool) {
            builder.connectionPool(connectionPool);
            return this;
        }

        public final Builder followSslRedirects(boolean followProtocolRedirects) {
            builder.followSslRedirects(followProtocolRedirects);
            return this;
        }

        public final Builder followRedirects(boolean followRedirects) {
            builder.followRedirects(followRedirects);
            return this;
        }

        public final Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            builder.retryOnConnectionFailure(retryOnConnectionFailure);
            return this;
        }

        public final Builder dispatcher(Dispatcher dispatcher) {
            builder.dispatcher(dispatcher);
            return this;
        }

        public final Builder protocols(List<Protocol> protocols) {
            builder.protocols(protocols);
            return this;
        }

        public final Builder connectionSpecs(List<ConnectionSpec> connectionSpecs) {
            builder.connectionSpecs(connectionSpecs);
            return this;
        }

        /**
         * Returns the wrapped builder's live list, so changes made through it are what build sees.
         * build appends the shared interceptor at the end.
         */
        public final List<Interceptor> interceptors() {
            return builder.interceptors;
        }

        /**
         * 需要其他拦截器可在build()前使用这个addInterceptor()进行添加
         *
         * @return {@link Builder}
         */
        public final Builder addInterceptor(Interceptor interceptor) {
            // Application interceptors run in list order, so those added here run before the
            // shared interceptor that build appends last.
            builder.addInterceptor(interceptor);
            return this;
        }

        /**
         * Also a live list; build leaves network interceptors untouched.
         */
        public final List<Interceptor> networkInterceptors() {
            return builder.networkInterceptors;
        }

        public final Builder addNetworkInterceptor(Interceptor interceptor) {
            builder.addNetworkInterceptor(interceptor);
            return this;
        }

        /**
         * OkHttp stores a single listener as a factory, so the factory set in build replaces this
         * as well.
         */
        public final Builder eventListener(EventListener eventListener) {
            builder.eventListener(eventListener);
            return this;
        }

        /**
         * build overwrites this with the shared listener factory.
         */
        public final Builder eventListenerFactory(EventListener.Factory eventListenerFactory) {
            builder.eventListenerFactory(eventListenerFactory);
            return this;
        }

        /**
         * 如果外部已经添加SN拦截器，则请删除外部拦截器，再重新添加<br><br>
         * <p>
         * 注意：不要用OkHttpClient.Builder的build方法返回OkHttpClient，<br>
         * 否则SNInterceptor还有ProxySelector将不会被使用。<br>
         *
         * @return {@link SNOkHttpClient}
         */
        public final SNOkHttpClient build() {
            // Removing an existing instance first keeps the shared interceptor from being added
            // twice, as when the builder was seeded from an SNOkHttpClient.
            if (builder.interceptors().contains(SNInterceptor.getInstance())) {
                builder.interceptors().remove(SNInterceptor.getInstance());
            }
            // These settings override any proxy selector or listener factory set earlier on this
            // builder.
            builder.proxySelector(MaaProxySelector.getInstance()) //添加proxySelector
                    .addInterceptor(SNInterceptor.getInstance()) //添加拦截器
                    .eventListenerFactory(SNEventListener.FACTORY); //设置SNEventListener工厂
            // The wrapped builder keeps these changes, so a second build repeats the same steps on
            // the same state.
            return new SNOkHttpClient(builder);
        }
    }
}

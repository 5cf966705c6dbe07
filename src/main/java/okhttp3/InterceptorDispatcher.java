package okhttp3;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.SumasLog;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.chromium.net.CronetEngine;

/**
 * Picks the delegate when intercept is called. Until then, cancel and read do nothing, and both
 * status checks return false.
 */
public final class InterceptorDispatcher implements maa0009 {
    private OkHttpClient client;
    private CronetEngine cronetEngine;
    private maa0009 delegate;

    public InterceptorDispatcher(OkHttpClient client, CronetEngine cronetEngine) {
        this.client = client;
        this.cronetEngine = cronetEngine;
    }

    @Override
    public final void b() {
        if (this.delegate != null) {
            this.delegate.b();
        }
    }

    @Override
    public final void a(ByteBuffer byteBuffer) throws IOException {
        if (this.delegate != null) {
            this.delegate.a(byteBuffer);
        }
    }

    @Override
    public final boolean c() {
        if (this.delegate != null) {
            return this.delegate.c();
        }
        return false;
    }

    @Override
    public final boolean d() {
        if (this.delegate != null) {
            return this.delegate.d();
        }
        return false;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            // A non-null lookup result replaces any earlier delegate with maa0007. A null result
            // or any exception keeps the current delegate, or falls back to CronetStream when
            // there is none.
            if (MAAGlobal.mrOpen) {
                org.chromium.net.HttpDnsLookup.getInstance();
                String[][] vv = org.chromium.net.HttpDnsLookup.resolveHostsDetailed(chain.request().url().host());
                if (vv != null) {
                    this.delegate = new CronetInterceptor(this.client, this.cronetEngine, vv);
                }
            }
        } catch (Exception ex) {
            SumasLog.error("SDInterceptor", "init cs4mr failure");
        }

        if (this.delegate == null) {
            this.delegate = new CronetStream(this.client, this.cronetEngine);
        }

        return this.delegate.intercept(chain);
    }
}

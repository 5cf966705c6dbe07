/*
 * Chooses the stream for each intercept and forwards everything else to it. When MAAGlobal.mrOpen
 * is set and the detailed lookup returns addresses, a CronetInterceptor built with them serves the
 * call. Otherwise it falls back to a CronetStream. cancel, read, isCanceled and isDone all go to
 * whichever delegate the last intercept left in place.
 */
package okhttp3;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.SumasLog;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.chromium.net.CronetEngine;

public final class InterceptorDispatcher implements CronetServerInterceptor {
    private OkHttpClient client;
    private CronetEngine cronetEngine;
    private CronetServerInterceptor delegate;

    public InterceptorDispatcher(OkHttpClient client, CronetEngine cronetEngine) {
        this.client = client;
        this.cronetEngine = cronetEngine;
    }

    @Override
    public final void cancel() {
        // Before the first intercept there is no delegate, so cancel and read do nothing, and
        // isCanceled and isDone report false.
        if (this.delegate != null) {
            this.delegate.cancel();
        }
    }

    @Override
    public final void read(ByteBuffer byteBuffer) throws IOException {
        if (this.delegate != null) {
            this.delegate.read(byteBuffer);
        }
    }

    @Override
    public final boolean isCanceled() {
        if (this.delegate != null) {
            return this.delegate.isCanceled();
        }
        return false;
    }

    @Override
    public final boolean isDone() {
        if (this.delegate != null) {
            return this.delegate.isDone();
        }
        return false;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            // A non-null lookup result replaces any earlier delegate with CronetInterceptor. A null result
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

/*
 * Tags each request with a new trace id in two headers. If the statistics queue holds an entry for
 * this call, it fills that entry with the trace id, headers, host URL and page source before the
 * request proceeds.
 */
package okhttp3;

import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.cache.HttpDataQueue;
import com.mivaro.statistics.tools.StatsUtils;

import java.io.IOException;

public class SNInterceptor implements Interceptor {
    /**
     * Single shared instance, built eagerly; the private constructor keeps it the only one.
     */
    private static SNInterceptor interceptor = new SNInterceptor();

    public static SNInterceptor getInstance() {
        return interceptor;
    }

    private SNInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String traceId = StatsUtils.generateUuid();
        Request.Builder builder = chain.request().newBuilder()
                .header("hiro_trace_id", traceId)
                .header("snTraceId", traceId);
        // Entries are keyed by the call's hashCode. Without an entry, the request still carries
        // the trace headers but nothing is recorded.
        HttpInformationEntry entry = HttpDataQueue.entriesById.get(chain.call().hashCode());
        if (entry == null) {
            return chain.proceed(builder.build());
        }
        try {
            // Marks the request as SDK-collected, matching the "SDK" collect type that
            // CronetRequestStat checks.
            if (entry.isAddToHttpList()) {
                builder.header("snTraceType", "SDK");
            }
            // 重新获取带uuid的真正请求
            final Request request = builder.build();
            entry.setHiro_trace_id(traceId);
            entry.setRequestHead(request.headers().toString());
            String cloudyHost = request.header("cloudyTraceHeaderHost");
            if (!TextUtils.isEmpty(cloudyHost)) {
                entry.setRequestHostUrl(HttpDataQueue.buildUrl(request.url().url(), cloudyHost));
            }
            String pageSource = request.header("sn_page_source");
            if (!TextUtils.isEmpty(pageSource)) {
                entry.setPageUrl(pageSource);
            }
            HttpInformationEntry.setEntry(entry);
            return chain.proceed(request);
        } catch (IOException e) {
            // I/O failures pass through unrecorded, while any other Throwable is recorded on the
            // entry before being rethrown.
            throw e;
        } catch (Throwable e) {
            HttpDataQueue.recordException(entry, e);
            throw e;
        } finally {
            // The entry is removed however the call ends, so a later call reusing the same hash
            // code starts fresh.
            HttpDataQueue.entriesById.remove(chain.call().hashCode());
        }
    }
}

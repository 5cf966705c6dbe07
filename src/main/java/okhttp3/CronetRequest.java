/*
 * Holds the state of one Cronet request attempt: creation time, sequence number, the UrlRequest
 * and whether it started. Also copies OkHttp headers onto a Cronet builder, merging cookie headers
 * and tagging trace ids of later attempts with their sequence number.
 */
package okhttp3;

import android.util.Pair;

import com.mivaro.maa.log.SumasLog;

import org.chromium.net.UrlRequest;

public final class CronetRequest {
    final long createdAt;
    final int seqNo;
    UrlRequest urlRequest;
    boolean started;
    /**
     * Defaults to a pair of empty strings, which the constructor keeps when given null.
     */
    Pair<String, String> extraHeader = new Pair<>("", "");
    final String[][] headerPairs;

    public CronetRequest(long createdAt, int seqNo,
                         Pair<String, String> extraHeader, String[][] headerPairs) {
        this.createdAt = createdAt;
        this.seqNo = seqNo;
        if (null != extraHeader) {
            this.extraHeader = extraHeader;
        }
        this.headerPairs = headerPairs;
    }

    /**
     * Applies the OkHttp request headers to the Cronet builder, merging cookies.
     */
    static void applyHeaders(String url, Headers okHeader,
                             UrlRequest.Builder builder, int seq) {
        StringBuilder cookieHeader = new StringBuilder();
        StringBuilder cookieHeader2 = new StringBuilder();
        int count = okHeader.size();
        String name;
        String value;
        for (int i = 0; i < count; i++) {
            name = okHeader.name(i);
            value = okHeader.value(i);
            // Accept-Encoding is never forwarded to the Cronet builder.
            if ("Accept-Encoding".equalsIgnoreCase(name)) {
                continue;
            }
            // For attempts after the first, trace ids get a suffix: value abc with seq 3 becomes
            // abcm3, while seq 0 or 1 leaves the value unchanged.
            if ("snTraceId".equalsIgnoreCase(name) && seq > 1) {
                value = value + "m" + seq;
            }

            if ("hiro_trace_id".equalsIgnoreCase(name) && seq > 1) {
                value = value + "m" + seq;
            }

            // All Cookie headers merge into one, joined by "; ". For example, a=1 and b=2 become
            // "a=1; b=2". Cookie2 headers merge the same way, separately.
            if ("Cookie".equalsIgnoreCase(name)) {
                if (cookieHeader.length() > 0) {
                    cookieHeader.append("; ");
                }
                cookieHeader.append(value);
            } else if ("Cookie2".equalsIgnoreCase(name)) {
                if (cookieHeader2.length() > 0) {
                    cookieHeader2.append("; ");
                }
                cookieHeader2.append(value);
            } else {
                builder.addHeader(name, value);
            }
        }
        // Merged cookie headers are added after all other headers, and only when at least one
        // value was seen.
        if (cookieHeader.length() > 0) {
            builder.addHeader("Cookie", cookieHeader.toString());
        }
        if (cookieHeader2.length() > 0) {
            builder.addHeader("Cookie2", cookieHeader2.toString());
        }
        // Logs the snTraceId read from the OkHttp headers, so it shows the value without the
        // sequence suffix.
        SumasLog.debugFormat("CronetMR", "url:%s, traceId: %s", url, okHeader.get("snTraceId"));
    }

    public final void cancel() {
        // Cancels only a request that has started and has a UrlRequest; otherwise the call does
        // nothing.
        if (started && null != urlRequest) {
            SumasLog.debugFormat("CronetMR", "prepare to cancel, seqNo=%d", seqNo);
            urlRequest.cancel();
        }
    }
}

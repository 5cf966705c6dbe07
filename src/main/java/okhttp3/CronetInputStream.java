/*
 * Exposes a Cronet response body as a blocking InputStream. Each read drains a reused direct
 * ByteBuffer, which fillBufferIfNeeded refills through the CronetDelegate's getMoreData. A failure
 * passed to onFailure is stored and rethrown by the next read. onResponseStarted arms an okio
 * AsyncTimeout and registers the stream with CronetBodyPool. If releaseTimeout does not exit that
 * timeout first, it cancels the call, evicts and closes the stream, and may report the unread
 * body.
 */
package okhttp3;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.log.SumasLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

import okio.AsyncTimeout;

import org.chromium.net.UrlResponseInfo;

public final class CronetInputStream extends InputStream {
    /**
     * Capacity of the lazily allocated direct buffer: 32 KiB, so one getMoreData call can hand
     * back at most 32768 bytes.
     */
    private static final int DEFAULT_EXPEND_SIZE = 1024 * 32;

    String requestKey;
    // Re-use the same buffer if possible.
    private ByteBuffer buffer;
    /**
     * Guards releaseTimeout, so eviction from the pool and exit of the timeout happen at most
     * once.
     */
    private boolean cancelled = false;
    /**
     * Set by onFailure and rethrown by fillBufferIfNeeded on every later read.
     */
    private IOException error;
    private boolean responseCompleted;

    /**
     * Declared body length, -1 when unknown; close only compares it with bytesRead when it is
     * positive.
     */
    long contentLength = -1;
    /**
     * recordRead keeps this total and the end flag below, and close uses both to decide whether
     * one extra read is needed.
     */
    private long bytesRead = 0;
    private boolean endOfStream = false;
    private String traceId;
    CronetDelegate call;

    /**
     * Built at most once, by the first onResponseStarted that sees a positive timeout setting;
     * null means no unread-body timeout exists.
     */
    private AsyncTimeout unreadTimeout;

    public CronetInputStream(CronetDelegate call) {
        this.call = call;
    }

    /**
     * 未被读取的超时时长，开启超时检测统计
     */
    public final void onResponseStarted(final long decodedBodyBytes, final String url,
                                        String traceId, final UrlResponseInfo urlResponseInfo) {
        try {
            this.traceId = traceId;
            this.requestKey = url;

            // Only the first call builds the timeout and offers the stream to the pool; later
            // calls go straight to enter.
            if (null == unreadTimeout) {
                final String timeoutId;
                if (traceId == null) {
                    // Without a trace id, a time-based id is used in the unread-body report.
                    timeoutId = "maa" + System.currentTimeMillis();
                } else {
                    timeoutId = traceId;
                }
                final int timeoutS = MAAGlobal.unReadBodyTimeoutS;
                final long startTimeMs = System.currentTimeMillis();
                // A setting of zero or less disables the timeout, and the stream is then not
                // offered to the pool here.
                if (timeoutS <= 0) return;
                SumasLog.debugFormat("CronetIS", "unReadBodyTimeout(%d) %s", timeoutS, url);
                unreadTimeout = new AsyncTimeout() {
                    @Override
                    protected void timedOut() {
                        super.timedOut();
                        SumasLog.debugFormat("CronetIS", "unReadBodyTimeout, need close or cancel %s", url);
                        // Only a call that was neither reading nor pending when the timeout fired
                        // is reported as an unread body.
                        boolean requestInUsing = false;
                        if (call != null) {
                            requestInUsing = call.isReading() || call.isPending();
                            call.cancel();
                        }
                        // Evicts with false, unlike releaseTimeout, which passes true. The stream
                        // is then closed quietly, so a close failure does not escape okio's
                        // watchdog thread.
                        CronetBodyPool.getInstance().evict(CronetInputStream.this, false);
                        Util.closeQuietly(CronetInputStream.this);
                        if (!requestInUsing && MAAGlobal.unreadCollect) {
                            SumasLog.debugFormat("CronetIS", "unread body exception report:%s", traceId);
                            CronetInstance.handReportRequestFinished(decodedBodyBytes, startTimeMs, url, timeoutId,
                                    "timeout after unread body " + timeoutS + "s", urlResponseInfo);
                        }
                    }
                };
                unreadTimeout.timeout(timeoutS, TimeUnit.SECONDS);
                CronetBodyPool.getInstance().offerBody(this);
            }
            // enter starts the countdown. Any exception in this method, including from the pool or
            // logging, is swallowed so the response still proceeds.
            if (null != unreadTimeout) {
                unreadTimeout.enter();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Disarms the unread-body timeout and removes the stream from the pool. Does nothing if no
     * timeout was built or it was already released.
     */
    public final void releaseTimeout() {
        if (!cancelled && null != unreadTimeout) {
            cancelled = true;
            CronetBodyPool.getInstance().evict(this, true);
            unreadTimeout.exit();
        }
    }

    @Override
    public final int read() throws IOException {
        fillBufferIfNeeded();
        if (hasBufferedData()) {
            // Masking with 0xff maps the signed byte to 0..255. A 0xFF byte therefore returns 255,
            // not -1, which callers would read as end of stream.
            int value = buffer.get() & 0xff;
            recordRead(1);
            return value;
        }
        // If the buffer holds nothing after a refill, the delegate produced no bytes, and this is
        // treated as end of stream.
        return recordRead(-1);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (off < 0 || len < 0 || off + len > b.length) throw new IndexOutOfBoundsException();
        if (len == 0) return 0;

        fillBufferIfNeeded();

        int read = -1;
        if (hasBufferedData()) {
            // Copies only what is already buffered and never refills twice. Example: 100 bytes
            // remaining and len 4096 returns 100.
            int bytesCopied = Math.min(buffer.limit() - buffer.position(), len);
            buffer.get(b, off, bytesCopied);
            read = bytesCopied;
        }

        return recordRead(read);
    }

    //CronetCall.onError() 中会调用这个方法
    final void onFailure(IOException e) {
        // Marking the response complete and nulling the buffer drops any data still buffered, so
        // the next read reaches the stored error.
        error = e;
        responseCompleted = true;
        buffer = null;
        releaseTimeout();
    }

    /**
     * Copies available data from native.
     */
    private void fillBufferIfNeeded() throws IOException {
        if (responseCompleted) {
            if (error != null) {
                SumasLog.warn("CronetIS", "getMoreDataIfNeeded, mResponseDataCompleted, throw " + error);
                throw error;
            }
            return;
        }

        // A refill happens only once the previous chunk is fully consumed.
        if (!hasBufferedData()) {
            if (buffer == null) {
                buffer = ByteBuffer.allocateDirect(DEFAULT_EXPEND_SIZE);
            }
            ((Buffer) buffer).clear();
            // getMoreData writes from position 0. If error was set meanwhile, for example by
            // onFailure, it is thrown. A null buffer is not flipped.
            call.getMoreData(buffer);
            if (error != null) {
                SumasLog.warn("CronetIS", "getMoreDataIfNeeded, getMoreData, throw " + error);
                throw error;
            }
            // flip turns the written bytes into the readable range. With nothing written, the
            // limit becomes 0 and the read reports end of stream.
            if (buffer != null) {
                ((Buffer) buffer).flip();
            }
        }
    }

    private boolean hasBufferedData() {
        return buffer != null && buffer.hasRemaining();
    }

    /**
     * Close current input stream, unread data will be skipped.
     */
    @Override
    public final void close() throws IOException {
        SumasLog.debugFormat("CronetIS", "close is, traceid: %s", traceId);
        try {
            // Example: contentLength 500 and bytesRead 500, with -1 not yet returned, triggers one
            // more read(). Any IOException from that read is ignored.
            if (contentLength > 0 && contentLength <= bytesRead
                    && !endOfStream && error == null) {
                // All declared bytes were read but end of stream was not seen yet,
                // need to read one more time in order to close in native.
                SumasLog.debug("CronetIS", "Need to read more one time in order to close in native: " + traceId);
                read();
            }
        } catch (IOException ignored) {
        }
        super.close();
    }

    /**
     * Returns {@code result} and also sets {@code endOfStream} if {@code result} is
     * negative. Also keeps track of the total number of bytes read.
     */
    private int recordRead(int result) {
        if (result >= 0) {
            bytesRead += result;
        } else {
            endOfStream = true;
        }
        return result;
    }
}

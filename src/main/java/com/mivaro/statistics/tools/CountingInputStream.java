/*
 * Wraps a response body stream and passes every call through to it, keeping a running count of the
 * bytes the caller consumed. Reads and skips add to the count, and close hands that total and a
 * server-time end stamp to the shared entry.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read from the wrapped stream and stores the total in the entry on close.
 */
public final class CountingInputStream extends InputStream {
    /**
     * The entry is shared with the connection wrapper that created this stream.
     */
    private InputStream stream;
    private HttpInformationEntry entry;
    private int bytesRead;

    public CountingInputStream(InputStream stream, HttpInformationEntry entry) {
        this.stream=stream;
        this.entry=entry;
        bytesRead=0;
    }

    @Override
    public final int read() throws IOException {
        // A single-byte read returns -1 at end of stream, so only real bytes (0..255) are counted.
        int b=stream.read();
        if(b>=0)
            bytesRead++;
        return b;
    }

    @Override
    public final int read(byte[] b,int off,int len) throws IOException {
        int c=stream.read(b,off,len);
        // Only positive results add to the count, because -1 marks end of stream.
        if (c>0)
            bytesRead+=c;
        return c;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        long c=stream.skip(byteCount);
        bytesRead+=c;
        return c;
    }

    @Override
    public final void close() throws IOException {
        // The entry is stamped only after the wrapped close returns; if that close throws, nothing
        // is recorded.
        stream.close();
        entry.setRemainingPkgEnd(StatsUtils.currentServerTimeMillis());
        entry.setResponseLength(bytesRead);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b,0,b.length);
    }

    @Override
    public final int available() throws IOException {
        return stream.available();
    }

    @Override
    public final synchronized void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public final synchronized void reset() throws IOException {
        // Rewinding does not lower the count, so bytes read again after reset are counted a second
        // time.
        stream.reset();
    }

    @Override
    public final boolean markSupported() {
        return stream.markSupported();
    }
}

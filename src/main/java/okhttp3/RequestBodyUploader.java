/*
 * Feeds an OkHttp RequestBody to Cronet as upload data. On the first read the whole body is
 * written once into memory and then copied out in chunks that fit Cronet's buffer. rewind resets
 * the position so the same bytes can be sent again.
 */
package okhttp3;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.Buffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class RequestBodyUploader extends UploadDataProvider {
    RequestBody body;
    private ByteBuffer buffer;

    public RequestBodyUploader(RequestBody body) {
        this.body = body;
    }

    public final long getLength() throws IOException {
        // Before the first read this is the body's declared length; after that it is the size of
        // the in-memory copy.
        return this.buffer == null ? this.body.contentLength() : (long)this.buffer.limit();
    }

    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        } else {
            if (this.buffer == null) {
                Buffer okBuffer = new Buffer();
                this.body.writeTo(okBuffer);
                this.buffer = ByteBuffer.wrap(okBuffer.readByteArray()).slice();
            }

            if (byteBuffer.remaining() >= this.buffer.remaining()) {
                byteBuffer.put(this.buffer);
            } else {
                int limit = this.buffer.limit();
                // Caps the copy to the space left in Cronet's buffer. Example: 10 bytes remaining
                // and 4 bytes of space put exactly 4, then restore the limit so the other 6 stay
                // for later reads.
                this.buffer.limit(this.buffer.position() + byteBuffer.remaining());
                byteBuffer.put(this.buffer);
                this.buffer.limit(limit);
            }

            uploadDataSink.onReadSucceeded(false);
        }
    }

    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        if (this.buffer != null) {
            this.buffer.position(0);
        }

        uploadDataSink.onRewindSucceeded();
    }
}

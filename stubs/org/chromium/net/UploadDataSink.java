/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

/**
 * Told by an UploadDataProvider when a read or rewind is done.
 */
public abstract class UploadDataSink {

    public abstract void onReadSucceeded(boolean finalChunk);

    public abstract void onReadError(Exception exception);

    public abstract void onRewindSucceeded();

    public abstract void onRewindError(Exception exception);
}

/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

/**
 * UrlRequest with request annotations (reported in RequestFinishedInfo).
 */
public abstract class ExperimentalUrlRequest extends UrlRequest {

    public abstract static class Builder extends UrlRequest.Builder {

        public abstract Builder addRequestAnnotation(Object annotation);
    }
}

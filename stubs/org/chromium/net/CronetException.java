/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

import java.io.IOException;

/**
 * Error of a Cronet request.
 */
public class CronetException extends IOException {

    public CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}

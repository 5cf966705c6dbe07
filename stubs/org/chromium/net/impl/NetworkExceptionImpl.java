/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net.impl;

import org.chromium.net.NetworkException;

/**
 * NetworkException built from a message, an error code and the engine's internal code.
 */
public class NetworkExceptionImpl extends NetworkException {

    public NetworkExceptionImpl(String message, int errorCode, int cronetInternalErrorCode) {
        super(message, null, errorCode, cronetInternalErrorCode);
    }
}

/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

/**
 * Network-level failure of a request, with an error code and the engine's internal code.
 */
public class NetworkException extends CronetException {

    public static final int ERROR_HOSTNAME_NOT_RESOLVED = 1;
    public static final int ERROR_INTERNET_DISCONNECTED = 2;
    public static final int ERROR_NETWORK_CHANGED = 3;
    public static final int ERROR_TIMED_OUT = 4;
    public static final int ERROR_CONNECTION_CLOSED = 5;
    public static final int ERROR_CONNECTION_TIMED_OUT = 6;
    public static final int ERROR_CONNECTION_REFUSED = 7;
    public static final int ERROR_CONNECTION_RESET = 8;
    public static final int ERROR_ADDRESS_UNREACHABLE = 9;
    public static final int ERROR_QUIC_PROTOCOL_FAILED = 10;
    public static final int ERROR_OTHER = 11;

    private final int errorCode;

    private final int cronetInternalErrorCode;

    public NetworkException(String message, Throwable cause, int errorCode, int cronetInternalErrorCode) {
        super(message, cause);
        this.errorCode = errorCode;
        this.cronetInternalErrorCode = cronetInternalErrorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCronetInternalErrorCode() {
        return cronetInternalErrorCode;
    }

    public boolean immediatelyRetryable() {
        return errorCode == ERROR_NETWORK_CHANGED || errorCode == ERROR_CONNECTION_RESET;
    }
}

package com.iflytek.cloud;

/**
 * A stand-in for the iFlytek speech SDK's error codes (the SDK is a native speech engine and
 * cloud service that are not in the tree).
 */
public final class ErrorCode {

    public static final int SUCCESS = 0;

    /** The engine is not available on this device. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;

    private ErrorCode() {
    }
}

package com.ifaa.sdk.auth.message;

/**
 * A stand-in for the IFAA SDK's response: a result code and data.
 */
public class AuthenticatorResponse {

    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_NOT_SUPPORTED = 111;

    private final int result;
    private final String data;

    public AuthenticatorResponse(int result, String data) {
        this.result = result;
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    /**
     * The code as text for error messages ("IFAA:111").
     */
    public static String toString(int code) {
        return "IFAA:" + code;
    }
}

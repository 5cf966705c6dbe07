package com.ifaa.sdk.auth.message;

/**
 * A stand-in for the IFAA SDK's request message (the IFAA fingerprint service is a device service
 * that is not in the tree): the operation type, the protocol version and the server's data.
 */
public class AuthenticatorMessage {

    private final int type;
    private final int version;
    private String data;

    public AuthenticatorMessage(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

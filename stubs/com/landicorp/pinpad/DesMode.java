// A stand-in for the Landi POS pinpad SDK's DesMode (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** A DES operation: direction (0 encrypt, 1 decrypt) and block mode. */
public class DesMode {
    public byte mOperation;
    public byte mMode;

    public DesMode(byte operation, byte mode) {
        this.mOperation = operation;
        this.mMode = mode;
    }
}

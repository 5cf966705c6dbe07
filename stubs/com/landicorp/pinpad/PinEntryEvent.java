// A stand-in for the Landi POS pinpad SDK's PinEntryEvent (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** A PIN entry event: state (0 key pressed, 1 done, 3 timeout, 4 cancelled, ...), key and PIN block. */
public class PinEntryEvent {
    public int mState;
    public int mKeyCode;
    public int mPinNumInputed;
    public byte[] mPinBlock;
}

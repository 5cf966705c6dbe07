// A stand-in for the Landi POS pinpad SDK's KeyHandle (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** A key slot: its key area, key system and key number. */
public class KeyHandle {
    public KapId mKapId;
    public int mKeySystem;
    public int mKeyId;

    public KeyHandle(KapId kapId, int keySystem, int keyId) {
        this.mKapId = kapId;
        this.mKeySystem = keySystem;
        this.mKeyId = keyId;
    }
}

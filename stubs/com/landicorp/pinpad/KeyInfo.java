// A stand-in for the Landi POS pinpad SDK's KeyInfo (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** What the device reports about a loaded key. */
public class KeyInfo {
    public KeyCfg mKeyCfg;
    public byte[] mKcv;
}

// A stand-in for the Landi POS pinpad SDK's PinpadCfg (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** The pinpad settings applied by a reset. */
public class PinpadCfg {
    public boolean mEnableKeyTone;
}

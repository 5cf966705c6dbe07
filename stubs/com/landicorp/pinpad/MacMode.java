// A stand-in for the Landi POS pinpad SDK's MacMode (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** A MAC computation: padding, algorithm, variant and whether route encryption is used. */
public class MacMode {
    public byte mPaddingMode;
    public byte mAlgorithm;
    public byte mVariant;
    public boolean mUseRouteEnc;

    public MacMode(byte paddingMode, byte algorithm, byte variant, boolean useRouteEnc) {
        this.mPaddingMode = paddingMode;
        this.mAlgorithm = algorithm;
        this.mVariant = variant;
        this.mUseRouteEnc = useRouteEnc;
    }
}

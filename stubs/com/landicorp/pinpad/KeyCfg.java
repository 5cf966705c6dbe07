// A stand-in for the Landi POS pinpad SDK's KeyCfg (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** The attributes of a key to load: usage, algorithm, mode of use, version and exportability. */
public class KeyCfg {
    public byte mKeyUsage;
    public char mKeyAlgorithm;
    public char mModeOfUse;
    public byte mVersionNumber;
    public byte mExportability;

    public KeyCfg() {
    }

    public KeyCfg(byte keyUsage, char keyAlgorithm, char modeOfUse, byte versionNumber, byte exportability) {
        this.mKeyUsage = keyUsage;
        this.mKeyAlgorithm = keyAlgorithm;
        this.mModeOfUse = modeOfUse;
        this.mVersionNumber = versionNumber;
        this.mExportability = exportability;
    }
}

// A stand-in for the Landi POS pinpad SDK's PinEntryCfg (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** A PIN entry: its kind (0 online, 3 offline), PIN key, PAN block, length limits and timing. */
public class PinEntryCfg {
    public byte mPinBlockFormat;
    public KeyHandle mPinKey;
    public byte[] mPanBlock;
    public byte[] mPinLenLimit;
    public byte mKeyTone;
    public byte mDisplay;
    public int mTimeoutBetweenPinKeys;
    public int mTimeoutTotal;
    public int mReactionMode;

    public PinEntryCfg(byte pinBlockFormat, KeyHandle pinKey, byte[] panBlock, byte[] pinLenLimit) {
        this.mPinBlockFormat = pinBlockFormat;
        this.mPinKey = pinKey;
        this.mPanBlock = panBlock;
        this.mPinLenLimit = pinLenLimit;
    }

    public PinEntryCfg(byte pinBlockFormat, KeyHandle pinKey, byte[] panBlock, byte[] pinLenLimit,
                       byte keyTone, byte display, int timeoutBetweenPinKeys, int timeoutTotal, int reactionMode) {
        this(pinBlockFormat, pinKey, panBlock, pinLenLimit);
        this.mKeyTone = keyTone;
        this.mDisplay = display;
        this.mTimeoutBetweenPinKeys = timeoutBetweenPinKeys;
        this.mTimeoutTotal = timeoutTotal;
        this.mReactionMode = reactionMode;
    }
}

// A stand-in for the Landi POS pinpad SDK's PinpadDevice (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/**
 * The pinpad device. This machine has none: openDevice answers null (Pinpad.open() then reports
 * false), and a device, were one handed in, answers every call with error 32 (Pinpad.ERROR_NO_SUCH_PINPAD).
 */
public class PinpadDevice {

    /** Pinpad.ERROR_NO_SUCH_PINPAD. */
    private static final int NO_SUCH_PINPAD = 32;

    private PinpadDevice() {
    }

    public static PinpadDevice openDevice(String name) {
        return null;
    }

    public void closeDevice() {
    }

    public int getKapInfo(KapId kapId, KapInfo info) { return NO_SUCH_PINPAD; }

    public int createKap(KapId kapId, String name, byte[] authData) { return NO_SUCH_PINPAD; }

    public int formatKap(KapId kapId, byte[] authData) { return NO_SUCH_PINPAD; }

    public int switchKapToWorkMode(KapId kapId) { return NO_SUCH_PINPAD; }

    public int getKapMode(KapId kapId, IntWraper mode) { return NO_SUCH_PINPAD; }

    public int startPinEntry(PinEntryEventListener listener, PinEntryCfg config) { return NO_SUCH_PINPAD; }

    public int injectPinEntryFuncKey(int key) { return NO_SUCH_PINPAD; }

    public int cancelPinEntry(char reason) { return NO_SUCH_PINPAD; }

    public int macInit(MacMode mode, byte[] iv, char ivLength, KeyHandle key) { return NO_SUCH_PINPAD; }

    public int macLoadData(byte[] data) { return NO_SUCH_PINPAD; }

    public int macGenerate(byte[] mac) { return NO_SUCH_PINPAD; }

    public int getKcv(KeyHandle key, byte[] kcv) { return NO_SUCH_PINPAD; }

    public int encryptMagTrackData(KeyHandle key, char mode, boolean useRouteEnc, byte[] plain, IntWraper outLen, byte[] cipher) { return NO_SUCH_PINPAD; }

    public int calculateDes(KeyHandle key, DesMode mode, byte[] iv, byte[] data, IntWraper outLen, byte[] out) { return NO_SUCH_PINPAD; }

    public int resetPinpad(PinpadCfg config) { return NO_SUCH_PINPAD; }

    public int loadPlainTextKey(KeyHandle key, KeyCfg config, byte[] value) { return NO_SUCH_PINPAD; }

    public int loadEncKey(KeyHandle decKey, KeyHandle newKey, int format, KeyCfg config, byte[] cipher) { return NO_SUCH_PINPAD; }

    public int generateKey(char method, KeyHandle parentKey, byte[] sponsorData, KeyCfg config, KeyHandle newKey, byte[] out1, byte[] out2) { return NO_SUCH_PINPAD; }

    public int deleteKey(KeyHandle key) { return NO_SUCH_PINPAD; }

    public int checkKey(KeyHandle key, BooleanWraper exist, KeyInfo info) { return NO_SUCH_PINPAD; }

    public int getRandom(int length, byte[] out) { return NO_SUCH_PINPAD; }

    public int dispPinpad(int line, String text) { return NO_SUCH_PINPAD; }
}

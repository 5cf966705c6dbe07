// A stand-in for the Landi POS pinpad SDK's byte helpers (the SDK is device code not in the tree).
package com.landicorp.pinpad.utils;

public final class BytesUtil {

    private BytesUtil() {
    }

    /** a followed by b. */
    public static byte[] merage(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** length bytes of data from offset. */
    public static byte[] subBytes(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }
}

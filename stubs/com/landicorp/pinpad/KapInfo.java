// A stand-in for the Landi POS pinpad SDK's KapInfo (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** What the device reports about a key area. */
public class KapInfo {
    public int mMode;
    public String mName;
}

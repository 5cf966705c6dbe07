// A stand-in for the Landi POS pinpad SDK's BooleanWraper (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** A boolean that a device call fills in. */
public class BooleanWraper {
    private boolean value;

    public boolean getBooleanValue() {
        return value;
    }

    public void setBooleanValue(boolean value) {
        this.value = value;
    }
}

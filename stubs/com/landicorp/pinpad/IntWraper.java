// A stand-in for the Landi POS pinpad SDK's IntWraper (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** An int that a device call fills in. */
public class IntWraper {
    private int value;

    public int getIntValue() {
        return value;
    }

    public void setIntValue(int value) {
        this.value = value;
    }
}

// A stand-in for the Landi POS pinpad SDK's PinEntryEventListener (device code: no Landi pinpad on this machine).
package com.landicorp.pinpad;

/** Receives the events of a PIN entry. */
public interface PinEntryEventListener {
    int onPinEntryEvent(PinEntryEvent event);
}

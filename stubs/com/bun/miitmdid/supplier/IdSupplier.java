/*
 * Stand-in for the MSA OAID device-identifier SDK (com.bun.miitmdid; a device SDK, not served by
 * any registry): a plain stand-in. The device is reported as not supported and every identifier
 * is empty.
 */
package com.bun.miitmdid.supplier;

/**
 * The device identifiers.
 */
public interface IdSupplier {

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}

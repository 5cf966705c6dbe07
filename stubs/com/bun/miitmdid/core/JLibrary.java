/*
 * Stand-in for the MSA OAID device-identifier SDK (com.bun.miitmdid; a device SDK, not served by
 * any registry): a plain stand-in. The device is reported as not supported and every identifier
 * is empty.
 */
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Loads the SDK's native part; nothing to load in the stand-in.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}

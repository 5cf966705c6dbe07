/*
 * Stand-in for the MSA OAID device-identifier SDK (com.bun.miitmdid; a device SDK, not served by
 * any registry): a plain stand-in. The device is reported as not supported and every identifier
 * is empty.
 */
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Starts the identifier lookup. The stand-in answers at once: device not supported.
 */
public class MdidSdkHelper {

    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    private static final class EmptySupplier implements com.bun.miitmdid.supplier.IdSupplier,
            com.bun.miitmdid.interfaces.IdSupplier {

        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }

        @Override
        public void shutDown() {
        }
    }

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new EmptySupplier());
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static int InitSdk(Context context, boolean debug,
                              com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new EmptySupplier());
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}

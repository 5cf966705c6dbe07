/*
 * Keeps one lazily created instance holding three telephony strings. Creating it posts a task to
 * the UI thread that registers a service-state listener with the TelephonyManager. Each distinct
 * service-state callback then re-reads the country ISO, network operator and SIM operator into
 * volatile fields, so readers on other threads see the latest values. Until a callback runs, or if
 * no TelephonyManager exists, the fields stay null.
 */
package org.chromium.net;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import javax.annotation.CheckForNull;

import org.chromium.base.ThreadUtils;

/**
 * Caches the network country ISO, network operator and SIM operator, refreshed whenever the
 * service state changes.
 */
public class CellularInfo {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to
     * threads that skip the lock.
     */
    private volatile static CellularInfo sInstance;

    private CellularInfo() {
        // Registration is handed to ThreadUtils.runOnUiThread rather than done inline in the
        // constructor.
        ThreadUtils.runOnUiThread(
                () -> {
                    listen(this);
                });
    }

    @CheckForNull
    static TelephonyManager getTelephonyManager() {
        return (TelephonyManager)
                org.chromium.base.ContextUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static void listen(CellularInfo cellularInfo) {
        TelephonyManager telephonyManager = getTelephonyManager();
        if (null != telephonyManager) {
            // listen is reached from the UI-thread task, so this check holds; the listener is
            // created and registered only once a TelephonyManager is found.
            ThreadUtils.assertOnUiThread();
            cellularInfo.listener = cellularInfo.new ServiceStateListener();
            telephonyManager.listen(cellularInfo.listener, PhoneStateListener.LISTEN_SERVICE_STATE);
        }
    }

    /**
     * The unlocked check avoids the monitor once the instance is set, and the locked recheck lets
     * only one constructor run, so the listener is registered at most once.
     */
    public static CellularInfo getInstance() {
        if (null == sInstance) {
            synchronized (CellularInfo.class) {
                if (null == sInstance) {
                    sInstance = new CellularInfo();
                }
            }
        }
        return sInstance;
    }

    /**
     * Written by the listener callback and read from any thread; each field is written on its own,
     * so between writes a reader may see a mix of old and new values.
     */
    @CheckForNull volatile java.lang.String simOperator;
    @CheckForNull volatile java.lang.String networkOperator;
    @CheckForNull volatile java.lang.String networkCountryIso;

    /**
     * Held here so the registered listener stays referenced by this instance.
     */
    private ServiceStateListener listener;

    private final class ServiceStateListener extends PhoneStateListener {

        @CheckForNull private ServiceState serviceState;

        @Override
        public final void onServiceStateChanged(ServiceState serviceState) {
            // Skips the refresh when the new state equals the last one seen; the first callback
            // always refreshes because the stored state starts null.
            if (null == this.serviceState || !this.serviceState.equals(serviceState)) {
                this.serviceState = serviceState;
                // The manager is looked up again on each refresh; if it is null the stored state
                // is still updated, so the same state arriving later does not retry the reads.
                TelephonyManager telephonyManager = getTelephonyManager();
                if (null != telephonyManager) {
                    CellularInfo.this.networkCountryIso = telephonyManager.getNetworkCountryIso();
                    CellularInfo.this.networkOperator = telephonyManager.getNetworkOperator();
                    CellularInfo.this.simOperator = telephonyManager.getSimOperator();
                }
            }
        }
    }
}

/*
 * Watches network connectivity and mobile signal strength for the statistics service, and lets
 * secondary processes of the app ask the main process to upload pending data. register installs a
 * connectivity receiver directly and a signal-strength listener through the main handler;
 * unregister removes both. The static fields hold these objects so that repeated register calls do
 * not add them twice. A connectivity change stores the network type, refreshes
 * RuntimeMonitor.cpuCount and triggers sampling and upload, and the signal listener then reads
 * cpuCount to choose which dBm figure goes into RuntimeMonitor.networkName. A sub process calls
 * sendSubProgressBroadcast, and the main process, after registerSubProgressReceiver, answers by
 * calling sendRemainData.
 */
package com.mivaro.statistics.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.TraceLog;

public final class ConnectionMonitor {
    private static PhoneStateListener signalListener = null;
    private static ConnectivityReceiver connectivityReceiver = null;
    private static TelephonyManager telephonyManager = null;
    /**
     * Gate read by ConnectivityReceiver; it is false from each fresh registration until the
     * delayed runnable sets it.
     */
    private static boolean connectivityChanged = false;

    public static void register(final Context context) {
        try {
            if (connectivityReceiver == null) {
                // Resetting here makes a re-registration after unregister ignore early broadcasts
                // again, not only the first registration.
                connectivityChanged = false;
                connectivityReceiver = new ConnectivityReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(connectivityReceiver, intentFilter);
                StatisticsService.getHttpPool();
                // Connectivity broadcasts received before this delayed flag is set are ignored.
                StatisticsService.getMainHandler().postDelayed(new SafeRunnable() {
                    @Override
                    public final void doWork() {
                        ConnectionMonitor.connectivityChanged = true;
                    }
                }, 1000);
            }
        } catch (Exception e) {
            TraceLog.logThrowable(e);
        }
        try {
            // This return skips only the listener setup; the receiver part above has already run.
            if (signalListener != null || telephonyManager != null) {
                return;
            }
            StatisticsService.getHttpPool();
            // The listener is created on the main thread, and the null check inside the runnable
            // stops a second listener from being created when two register calls both post before
            // either runnable runs.
            StatisticsService.getMainHandler().post(new SafeRunnable() {
                @Override
                public final void doWork() {
                    if (ConnectionMonitor.signalListener != null) {
                        return;
                    }
                    ConnectionMonitor.signalListener = new SignalStrengthListener();
                    ConnectionMonitor.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    ConnectionMonitor.telephonyManager.listen(ConnectionMonitor.signalListener, 256);
                }
            });
        } catch (Exception e2) {
            TraceLog.logThrowable(e2);
        }
    }

    public static void unregister(Context context) {
        try {
            if (connectivityReceiver != null) {
                // Clearing the field lets a later register install a fresh receiver and restart
                // the one-second gate.
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } catch (Exception e) {
            TraceLog.logThrowable(e);
        }
        try {
            if (signalListener == null || telephonyManager == null) {
                return;
            }
            // An event mask of 0 stops callbacks to the listener before both references are
            // dropped.
            telephonyManager.listen(signalListener, 0);
            signalListener = null;
            telephonyManager = null;
        } catch (Exception e2) {
            TraceLog.logThrowable(e2);
        }
    }

    /**
     * Runs only in the main process. The package check drops intents that were not addressed to
     * this app, and the pid check skips broadcasts sent from this same process. A missing pid
     * extra reads as -1, which matches no real pid, so such an intent still triggers
     * sendRemainData.
     */
    public static void registerSubProgressReceiver(Context context) {
        if (context != null && !RuntimeMonitor.processInfo.isSubProcess()) {
            try {
                TraceLog.verbose("registerSubProgressReceiver", new Object[0]);
                IntentFilter filter = new IntentFilter();
                filter.addAction("statistic.action.sendinfo.background");
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context ctx, Intent intent) {
                        if (intent != null && ctx.getPackageName().equals(intent.getPackage())) {
                            int otherPid = intent.getIntExtra("process_pid", -1);
                            if (otherPid != Process.myPid()) {
                                TraceLog.verbose("subProgressReceiver...", new Object[0]);
                                StatisticsService.getHttpPool().sendRemainData();
                            }
                        }
                    }
                }, filter);
            } catch (Exception e) {
                TraceLog.logThrowableWithTag("registerSubProgressReceiver", e);
            }
        }
    }

    /**
     * Runs only in a sub process; setPackage limits delivery to this app, and the pid extra lets
     * the receiver ignore broadcasts from its own process.
     */
    public static void sendSubProgressBroadcast(Context context) {
        if (context != null && RuntimeMonitor.processInfo.isSubProcess()) {
            try {
                Intent intent = new Intent("statistic.action.sendinfo.background");
                intent.setPackage(context.getPackageName());
                intent.putExtra("process_pid", RuntimeMonitor.processInfo.pid);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                TraceLog.logThrowableWithTag("sendSubProgressBroadcast", e);
            }
        }
    }

    private static final class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE") && ConnectionMonitor.connectivityChanged) {
                    String networkType = DeviceUtils2.getNetworkType(context);
                    StatisticsService.getHttpPool().getLocalStorage().put("sysConnectType", networkType);
                    MAAService.networkChange(networkType);
                    // The operator type stored here decides which reading SignalStrengthListener
                    // publishes.
                    RuntimeMonitor.cpuCount = DeviceUtils2.getOperatorType(context);
                    // Sampling and upload run only when DeviceUtils2.isNotEmpty accepts the
                    // network type; otherwise only the stored type and the MAAService notice
                    // change.
                    if (DeviceUtils2.isNotEmpty(networkType)) {
                        StatisticsService httpPool = StatisticsService.getHttpPool();
                        if (httpPool.updateRatioEnabled) {
                            httpPool.samplingTask.run();
                        }
                        httpPool.sendRemainData();
                    }
                }
            } catch (Throwable e) {
                TraceLog.logThrowableWithTag("ConnectBroadcastReceiver", e);
            }
        }
    }

    private static final class SignalStrengthListener extends PhoneStateListener {
        private SignalStrengthListener() {
        }

        @Override
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // For non-GSM readings, cpuCount 2 publishes the CDMA dBm and cpuCount 3 the EVDO dBm.
            // Every other case, GSM or not, falls through to the GSM value, so a non-GSM signal
            // with cpuCount 1 still reports getGsmSignalStrength.
            if (!signalStrength.isGsm()) {
                if (RuntimeMonitor.cpuCount == 2) {
                    RuntimeMonitor.networkName = Integer.toString(signalStrength.getCdmaDbm());
                    return;
                } else if (RuntimeMonitor.cpuCount == 3) {
                    RuntimeMonitor.networkName = Integer.toString(signalStrength.getEvdoDbm());
                    return;
                }
            }
            RuntimeMonitor.networkName = Integer.toString(signalStrength.getGsmSignalStrength());
        }
    }
}

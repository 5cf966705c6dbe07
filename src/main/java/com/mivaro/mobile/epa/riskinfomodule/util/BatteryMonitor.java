/*
 * Keeps the shared battery percentage in DeviceInfo2 current by listening for battery-change
 * broadcasts on the application context. getInstance lazily builds one instance, register attaches
 * the receiver once, and unregister detaches it. The registered flag is shared between register
 * and unregister, so repeated calls do nothing. Each method first hands its call to PatchProxy and
 * skips its own body when the result reports isSupported. Nothing reaches DeviceInfo2 until
 * register has run while EpaKitsApplication.getInstance() is non-null.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

public class BatteryMonitor {
    private static volatile BatteryMonitor instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tracks whether batteryReceiver is attached; it is read outside the lock as a quick check and
     * read again inside it.
     */
    private Boolean registered;
    private BroadcastReceiver batteryReceiver;

    private BatteryMonitor() {
        this.registered = false;
        this.batteryReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Converts the raw level to a whole percent, so level 37 on scale 50 gives 37*100/50 =
            // 74, stored as "74". Missing extras or a scale of zero or less leave the previous
            // value untouched.
            public void onReceive(Context context, Intent intent) {
                if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 16948, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            int level = extras.getInt("level");
                            int scale = extras.getInt("scale");
                            if (scale > 0) {
                                int percent = level * 100 / scale;
                                DeviceInfo2.setBatteryLevel(String.valueOf(percent));
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Double-checked locking over the volatile instance field, so concurrent first calls still
     * create only one BatteryMonitor.
     */
    public static BatteryMonitor getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16945, new Class[0], BatteryMonitor.class);
        if (proxyResult.isSupported) {
            return (BatteryMonitor) proxyResult.result;
        }
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }

        return instance;
    }

    public void register() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16946, new Class[0], Void.TYPE).isSupported) {
            // When the application instance is null the whole call does nothing, so register has
            // to be called again once it exists.
            if (EpaKitsApplication.getInstance() != null && !this.registered) {
                synchronized (this) {
                    if (!this.registered) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.BATTERY_CHANGED");
                        EpaKitsApplication.getInstance().registerReceiver(this.batteryReceiver, filter);
                        this.registered = true;
                    }
                }
            }
        }

    }

    public void unregister() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16947, new Class[0], Void.TYPE).isSupported) {
            // Detaches only a receiver this instance attached, because unregisterReceiver throws
            // for one that is not registered.
            if (EpaKitsApplication.getInstance() != null && this.registered) {
                synchronized (this) {
                    if (this.registered) {
                        EpaKitsApplication.getInstance().unregisterReceiver(this.batteryReceiver);
                        this.registered = false;
                    }
                }
            }
        }
    }
}

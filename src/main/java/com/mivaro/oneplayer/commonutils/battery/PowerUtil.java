/*
 * Reads battery state without keeping a listener. Both query methods register an empty receiver
 * for the sticky ACTION_BATTERY_CHANGED broadcast, take the intent returned by registerReceiver,
 * and unregister at once. register and unRegister manage one static PowerConnectionReceiver that
 * listens for charger plug and unplug events.
 */
package com.mivaro.oneplayer.commonutils.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 用于获取电池电量相关的工具类
 * 注册充电状态监听后，注意在页面结束之前做解注册操作
 */
public class PowerUtil {
    /**
     * One receiver is shared by all callers, and register replaces any earlier one.
     */
    private static BroadcastReceiver powerReciver;
    /**
     * 充电中或已充满返回true；否则或未查到返回false
     */
    public static boolean isCharging(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // For a sticky action, registerReceiver returns the last broadcast intent, or null if
        // there is none, so the receiver itself is never needed.
        Intent batteryChange = context.registerReceiver(receiver, filter);
        context.unregisterReceiver(receiver);
        if (batteryChange == null)
            return false;

        int status = batteryChange.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        LogUtils.error("Power isCharging:status: " + status);

        // A full battery counts as charging, and a missing status extra (-1) gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

    }

    /**
     * 获得电池电量，未查到返回0；
     */
    public static float getCurrentChangeLevel(Context context) {
        if (context == null) {
            return 0;
        }

        //API 21及以上直接从BatteryManager获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if  (batteryManager != null) {
                int batteryLevel = batteryManager. getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                return batteryLevel / 100.0f;
            }
        }

        //否则通过注册广播取得粘性的电池状态
        BroadcastReceiver sumiUtil = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }

        };
        IntentFilter filter1 = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent intent1 = context.registerReceiver(sumiUtil, filter1);
        context.unregisterReceiver(sumiUtil);
        if (intent1 != null) {
            int level = intent1.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent1.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Fraction of scale, for example level 45 of scale 100 gives 0.45.
            float changeLevel = level / (float) scale;
            LogUtils.error("Power getCurrentChangeLevel: " + changeLevel+" level: " + level+" scale: " + scale);
            return changeLevel;
        } else {
            return 0;
        }
    }

    public static void register(Context context) {
        if (context == null) {
            return;
        }
        // Re-registering first unregisters the old receiver, and unRegister nulls the field, so a
        // fresh receiver with empty lastAction is always built.
        if (powerReciver != null) {
            unRegister(context);
        }

        if (powerReciver == null) {
            powerReciver = new PowerConnectionReceiver();
        }
        try {
            IntentFilter pFilter = new IntentFilter();
            pFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            pFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // If this throws, the exception is only logged and powerReciver stays set even though
            // nothing is registered.
            context.registerReceiver(powerReciver, pFilter);
        } catch (Exception e) {
            LogUtils.error("PowerUtils register exception: " + e.getMessage());
        }
    }

    public static void unRegister(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter pFilter = new IntentFilter();
            pFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            pFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // The field is cleared on success and on failure, so an exception (for example from a
            // receiver that was never registered) still leaves the next register starting fresh.
            context.unregisterReceiver(powerReciver);
            powerReciver = null;
        } catch (Exception e) {
            powerReciver = null;
            LogUtils.error("PowerUtils unRegister exception: " + e.getMessage());
        }
    }
}

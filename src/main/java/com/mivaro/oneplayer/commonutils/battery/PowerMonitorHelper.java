/*
 * Measures battery drain over one playback. start() records the charging state and level. While
 * inPlay is set, PowerConnectionReceiver calls powerStatusChange() to mark a plug change. stop()
 * records the final level and decides whether the measurement counts, and getPowerExpendInPlay()
 * turns the difference into percentage points. State is held in one process-wide instance whose
 * fields are public.
 */
package com.mivaro.oneplayer.commonutils.battery;

import android.content.Context;

import com.mivaro.oneplayer.utils.log.LogUtils;

public class PowerMonitorHelper {
    private static PowerMonitorHelper monitorHelper;

    public boolean chargeStateChanged = false;
    public boolean inPlay = false;
    public boolean chargeWhenStart = false;
    public float powerLevelWhenStart = 0.0f;//点击播放时的电量
    public float powerLevelWhenStop = 0.0f;//释放时电量
    private boolean powerMonitorEnable = false;//是否计算本次播放消耗

    private Context context;

    public PowerMonitorHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton: the context from the first call is kept, and contexts passed
     * on later calls are ignored.
     */
    public static PowerMonitorHelper getInstance(Context context) {
        if (monitorHelper == null) {
            synchronized (PowerMonitorHelper.class) {
                if (monitorHelper == null) {
                    monitorHelper = new PowerMonitorHelper(context);
                }
            }
        }
        return monitorHelper;
    }

    public void start() {
        LogUtils.error("Power monit start");
        inPlay = true;
        chargeStateChanged = false;
        powerMonitorEnable = false;
        chargeWhenStart = PowerUtil.isCharging(context);

        powerLevelWhenStart = PowerUtil.getCurrentChangeLevel(context);
        // Overwrites the previous playback's stop level, so no stale value from an earlier session
        // remains between start and stop.
        powerLevelWhenStop = PowerUtil.getCurrentChangeLevel(context);
        LogUtils.error("Power monit start: powerMonitorEnable: " + powerMonitorEnable+" powerLevelWhenStart: "+powerLevelWhenStart+" chargeWhenStart:"+chargeWhenStart);
    }

    public void stop() {
        LogUtils.error("Power monit stop");
        // The reading is discarded if the device was charging at start or the charger was plugged
        // or unplugged during playback.
        if (chargeStateChanged || chargeWhenStart) {
            //播放过中有过充电状态变化，本次播放不计算消耗
            powerMonitorEnable = false;
        } else {
            //从未充电，也未拔充电器
            powerMonitorEnable = true;
        }
        powerLevelWhenStop = PowerUtil.getCurrentChangeLevel(context);
        inPlay = false;
        LogUtils.error("Power monit stop: powerMonitorEnable: " + powerMonitorEnable+" powerLevelWhenStop: "+powerLevelWhenStop);
    }

    /**
     * Outside a start/stop window a plug change is ignored, so it cannot spoil the next playback's
     * reading.
     */
    public void powerStatusChange() {
        //播放过程中充电器状态变更，记录状态修改
        if (inPlay) {
            chargeStateChanged = true;
        }
    }

    /**
     * 获得播放过程中电池消耗电量，未查询到返回-1
     */
    public int getPowerExpendInPlay() {
        float expendPower = powerLevelWhenStart - powerLevelWhenStop;
        LogUtils.error("Power getPowerExpendInPlay expendPower: " + expendPower+" powerLevelWhenStop："+powerLevelWhenStop+" powerLevelWhenStart： "+powerLevelWhenStart);
        // Example: start 0.80 and stop 0.75 round to 5. A level that rose gives a negative
        // difference and returns -1, and so does any call before the first stop(), because the
        // enable flag is still false.
        if (powerMonitorEnable && expendPower >= 0) {
            return Math.round(expendPower * 100);
        } else {
            return -1;
        }
    }

}

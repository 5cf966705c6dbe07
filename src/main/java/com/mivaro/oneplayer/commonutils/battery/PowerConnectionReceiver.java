/*
 * Reacts to charger plug and unplug broadcasts. When the action differs from the previous one, it
 * tells the shared PowerMonitorHelper that the charge state changed, then logs the level and
 * charging status through PowerUtil.
 */
package com.mivaro.oneplayer.commonutils.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.oneplayer.utils.log.LogUtils;

public class PowerConnectionReceiver extends BroadcastReceiver {

    /**
     * Starts empty, so the first broadcast after each PowerUtil.register always counts as a
     * change, because register always builds a new receiver.
     */
    String lastAction = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context == null || intent == null){
            return ;
        }
        String action = intent.getAction();
        LogUtils.error("Power action " + action+" lastAction: "+lastAction);

        // Two identical actions in a row, such as two CONNECTED events, raise only one state
        // change.
        if(!lastAction.equals(action)){  //action 不一样时更新充电状态
            PowerMonitorHelper.getInstance(context).powerStatusChange();
        }
        lastAction = action;

        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            LogUtils.error("Power ACTION_POWER_CONNECTED: ");
            PowerUtil.getCurrentChangeLevel(context);
            PowerUtil.isCharging(context);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            LogUtils.error("Power ACTION_POWER_DISCONNECTED: ");
            PowerUtil.getCurrentChangeLevel(context);
            PowerUtil.isCharging(context);
        }
    }

}

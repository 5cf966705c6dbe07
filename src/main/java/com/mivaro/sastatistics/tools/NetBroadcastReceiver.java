/*
 * Forwards each broadcast it receives to the given WorkHandler by calling sendDelayed and logs the
 * receipt. Which intents arrive depends on how the receiver is registered.
 */
package com.mivaro.sastatistics.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * @ClassName: NetBroadcastReceiver
 * @Description: 监听网络变化广播
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private WorkHandler worker;

    public NetBroadcastReceiver(WorkHandler worker) {
        this.worker = worker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	Logger.logInfo("NetBroadCastReceiver", "onReceive");
        worker.sendDelayed();
    }

}

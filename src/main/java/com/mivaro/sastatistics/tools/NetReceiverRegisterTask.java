/*
 * Lazily creates the connectivity-change receiver and registers it on the service's context,
 * passing it the service's taskQueue. StatisticsService runs this through runOnMain when the app
 * becomes visible, and NetReceiverUnregisterTask undoes it.
 */
package com.mivaro.sastatistics.tools;

import android.content.IntentFilter;

/**
 * 注册网络广播接收
 */
public final class NetReceiverRegisterTask implements Runnable {

    final StatisticsService service;

    NetReceiverRegisterTask(StatisticsService dataHandler) {
        this.service = dataHandler;
    }

    @Override
    public void run() {
        // The null check means repeated app starts register only one receiver;
        // NetReceiverUnregisterTask clears the field again.
        if (service.netReceiver == null) {
            service.netReceiver = new NetBroadcastReceiver(service.taskQueue);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            service.context.registerReceiver(service.netReceiver, intentFilter);
        }
    }
}

/*
 * Unregisters the connectivity receiver held by the service and drops the reference; stopLoopSend
 * runs it on the main thread.
 */
package com.mivaro.sastatistics.tools;

/**
 * 注销网络广播接收
 */
public final class NetReceiverUnregisterTask implements Runnable {

    final StatisticsService service;

    NetReceiverUnregisterTask(StatisticsService dataHandler) {
        this.service = dataHandler;
    }

    @Override
    public void run() {
        if (service.netReceiver != null) {
            service.context.unregisterReceiver(service.netReceiver);
            // Clearing the field lets the next NetReceiverRegisterTask register afresh and turns a
            // second unregister into a no-op instead of a repeated unregisterReceiver call, which
            // Android rejects with an exception.
            service.netReceiver = null;
        }
    }
}

/*
 * Runnable queued by ReadConfigTask after a config read that carries SDK settings; it makes the
 * data manager apply its realtime-upload event setting.
 */
package com.mivaro.sastatistics.tools;

/**
 * 读取配置后的处理任务
 */
public final class ConfigSaveTask implements Runnable {

    final StatisticsService service;

    ConfigSaveTask(StatisticsService dataHandler) {
        this.service = dataHandler;
    }

    @Override
    public void run() {

        service.dataManager.applyRealtimeUploadEvent();
    }
}

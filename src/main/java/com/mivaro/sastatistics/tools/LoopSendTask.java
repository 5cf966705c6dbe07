/*
 * Per-tick driver of periodic upload and config refresh, scheduled once per second by
 * StatisticsService.onAppStart on its own executor. While the app is visible, each tick queues an
 * UploadTask on the service's taskQueue and counts loopCountdown down. When the count reaches zero
 * the task requests fresh server config and restarts the countdown.
 */
package com.mivaro.sastatistics.tools;

/**
 * 周期发送任务
 */
public final class LoopSendTask implements Runnable {

    final StatisticsService service;

    LoopSendTask(StatisticsService dataHandler) {
        this.service = dataHandler;
    }

    @Override
    public void run() {
        // A tick that runs while appVisible is false queues nothing and leaves the countdown
        // unchanged.
        if (service.appVisible) {
            // 触发本地及实时数据的收集
            service.taskQueue.postDelayed(new UploadTask(service));

            service.loopCountdown--;
            if (service.loopCountdown <= 0) {
                Logger.logInfo("StatisticsService", "-startLoopSend->时间到，开始请求配置");
                int interval = service.dataManager.getRequestInterval();
                // A server interval of -1 falls back to 360 ticks. Because the schedule runs once
                // per second, an interval of 120 means the next config request comes about 120
                // ticks later.
                service.loopCountdown = (interval == -1) ? 360 : interval;
                service.requestConfig();
            }
        }
    }
}

/*
 * Fetches server configuration on the worker thread that StatisticsService.requestConfig starts
 * after setting configRequesting. The task downloads the payload from the configured URL and hands
 * it as JSON to the data manager. When the result has SDK settings, it updates the download IP,
 * corrects the app start time against server time, queues ConfigSaveTask and restarts the loop
 * countdown. Both the normal path and the catch path clear configRequesting, so later requests are
 * not blocked.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;

/**
 * 从服务器获取配置任务
 */
public final class ReadConfigTask implements Runnable {

    final StatisticsService service;
    final boolean forceUpdate;

    ReadConfigTask(StatisticsService dataHandler) {
        this.service = dataHandler;
        // This is the only constructor, so forceUpdate is always true for tasks built here.
        this.forceUpdate = true;
    }

    @Override
    public void run() {
        try {
            Logger.logInfo("StatisticsService", "read config start");
            String url = service.dataManager.getConfigUrl();
            String payload = service.uploader.requestConfig(url);
            // A null payload is handed on as null rather than parsed; malformed JSON throws and
            // lands in the catch below.
            ServerConfigEntity entity = service.dataManager.updateConfig(payload == null ? null : new org.json.JSONObject(payload), forceUpdate);
            if (!forceUpdate) {
                service.deviceInfoHelper.reportMsaError(true);
            }
            // The flag is cleared before the result is inspected, so a config without SDK settings
            // still allows the next request.
            service.configRequesting = false;

            if (entity.isNotNullSdkConfig()) {
                service.deviceInfoHelper.setDownloadIp(entity.sdkConfig.ip);
                // appStartTime goes through correctLaunchTime only when a server time is known;
                // otherwise it keeps the locally captured value.
                if (service.dataManager.hasServerTime()) {
                    // 修正appStartTime
                    service.appStartTime = service.dataManager.correctLaunchTime(
                            service.appStartTime);
                }
                service.taskQueue.postDelayed(new ConfigSaveTask(service));
                int interval = service.dataManager.getRequestInterval();
                // This uses the same fallback as LoopSendTask (-1 becomes 360), so the next
                // periodic config request is counted from this successful read.
                service.loopCountdown = (interval == -1) ? 360 : interval;
                Logger.logInfo("StatisticsService", "read config end");
            } else {
                Logger.logWarn("StatisticsService", "read config error");
            }
        } catch (Throwable throwable) {
            // Any failure, including a null entity or a JSON parse error, clears the flag here;
            // without this, requestConfig would keep returning early.
            service.configRequesting = false;
            Logger.logErrorWithThrowable("StatisticsService", throwable.getMessage(), throwable);
        }
    }
}

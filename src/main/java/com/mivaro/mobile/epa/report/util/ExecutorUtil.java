/*
 * Runs tasks one at a time on a shared single-thread executor. The executor is recreated after
 * shutdown, so later execute calls still run. shutdown stops new work, waits up to five seconds
 * for queued tasks and swallows interruption and other errors.
 */
package com.mivaro.mobile.epa.report.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ExecutorUtil {

    private ExecutorUtil() {

    }

    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    private static long TIMEOUT = 5;

    public static synchronized void execute(Runnable mRunnable) {
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(mRunnable);
    }

    public static void shutdown() {
        try {
            ExecutorService service;
            synchronized (ExecutorUtil.class) {
                service = executorService;
                if (!service.isShutdown()) {
                    service.shutdown();
                }
            }
            // The wait happens outside the lock, so execute is not blocked meanwhile and can
            // create a fresh executor.
            service.awaitTermination(TIMEOUT, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
    }
}

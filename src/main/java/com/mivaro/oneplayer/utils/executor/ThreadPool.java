/*
 * Runs background tasks on one fixed pool of ten threads with an unbounded queue, created once
 * when the class loads. Unlike the MediaStation pool it is never rebuilt. After shutdown every
 * submit is rejected and logged, and the value-returning add then returns null.
 */
package com.mivaro.oneplayer.utils.executor;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * <P>线程池</P>
 */
public class ThreadPool {
    private static final int POOL_SIZE = 10;
    private static final String CLASSTAG = ThreadPool.class.getSimpleName();
    private static ExecutorService executorService = Executors.newFixedThreadPool(POOL_SIZE);

    private ThreadPool() {
    }

    public static void add(Runnable runnable) {
        try {
            executorService.submit(runnable);
        } catch (Exception e) {
            LogUtils.error(CLASSTAG + e.getMessage());
        }
    }

    public static <T> Future<T> add(Runnable runnable, T value) {
        try {
            return executorService.submit(runnable, value);
        } catch (Exception e) {
            LogUtils.error(CLASSTAG + e.getMessage());
            return null;
        }
    }

    public static void shutdown() {
        executorService.shutdownNow();
    }
}

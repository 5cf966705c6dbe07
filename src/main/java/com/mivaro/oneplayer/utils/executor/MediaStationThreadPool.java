/*
 * Runs background tasks on one shared, bounded executor that callers reach only through static
 * methods. add submits work and returns either nothing or a Future, and shutdown stops everything
 * with shutdownNow. The next add after a shutdown builds a fresh executor with identical settings.
 * Both add overloads and shutdown are synchronized on the class, so a rebuild and a submit cannot
 * interleave, and the field is volatile so getToStringInfo sees the latest executor.
 */
package com.mivaro.oneplayer.utils.executor;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * *MediaStation thread pool
 */
public class MediaStationThreadPool {
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    private static final String CLASSTAG = MediaStationThreadPool.class.getSimpleName();
    /**
     * With zero core threads and a queue of 50, tasks first queue and a single worker starts.
     * Extra threads, up to 20, start only once the queue is full. When 20 are busy and 50 are
     * waiting, the oldest waiting task is dropped to admit the new one, and idle threads end after
     * one second.
     */
    private static volatile ExecutorService executorService =
            new ThreadPoolExecutor(0, 20, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(50),
                    new MyThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    private static class MyThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            LogUtils.debug("MediaStationThreadPool create new thread");
            // The counter outlives rebuilt pools and gives each thread a distinct numbered name
            // until shutdown resets it.
            return new Thread(r, "MediaStationThreadPool_" + POOL_NUMBER.getAndIncrement());
        }
    }

    private MediaStationThreadPool() {
    }

    public static synchronized void add(Runnable runnable) {
        try {
            LogUtils.debug("mediastation task number:" + POOL_NUMBER.get());
            // Rebuilds the pool with the same settings after shutdown() so this overload keeps
            // accepting work. add(Runnable, T) rebuilds the same way.
            if (executorService.isShutdown()) {
                executorService = new ThreadPoolExecutor(0, 20, 1000, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(50), new MyThreadFactory(),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            // The returned Future is dropped, so an exception thrown by the task stays inside it
            // and is never logged here.
            executorService.submit(runnable);
        } catch (Exception e) {
            LogUtils.error(CLASSTAG + e.getMessage());
        }
    }

    public static synchronized <T> Future<T> add(Runnable runnable, T value) {
        try {
            if (executorService.isShutdown()) {
                executorService = new ThreadPoolExecutor(0, 20, 1000, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(50), new MyThreadFactory(),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            return executorService.submit(runnable, value);
        } catch (Exception e) {
            LogUtils.error(CLASSTAG + e.getMessage());
            // Callers of this overload must handle null when submission throws.
            return null;
        }
    }

    public static synchronized void shutdown() {
        LogUtils.error("mediastation MediaStationThreadPool shutdown");
        // shutdownNow interrupts running tasks and discards the ones still queued.
        executorService.shutdownNow();
        POOL_NUMBER.set(1);
    }

    public static String getToStringInfo() {
        return executorService.toString();
    }
}

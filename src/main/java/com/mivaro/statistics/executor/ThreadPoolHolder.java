/*
 * Lazily creates and shares the library's executors: a growable HTTP pool, a single-thread pool
 * and a one-thread scheduler, each built once under the class lock with double-checked locking on
 * volatile fields. Both pools let core threads time out, so an idle pool shrinks to zero threads.
 */
package com.mivaro.statistics.executor;

import com.mivaro.statistics.tools.TraceLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHolder {
    private static volatile ScheduledExecutorService loopScheduler;
    private static volatile StatisticsThreadPool httpPool;
    private static volatile StatisticsThreadPool singlePool;

    public static StatisticsThreadPool getHttpPool() {
        if (httpPool == null) {
            synchronized (ThreadPoolHolder.class) {
                if (httpPool == null) {
                    int MAX_THREAD_SIZE = 4;
                    int MIN_THREAD_SIZE = 3;
                    // A ThreadPoolExecutor adds the fourth thread only when this queue is full, so
                    // with 3 busy threads up to 1000 tasks wait before a fourth starts, and the
                    // next task after that is rejected while all 4 are busy.
                    BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(1000);
                    httpPool = new StatisticsThreadPool(MIN_THREAD_SIZE, MAX_THREAD_SIZE, TimeUnit.SECONDS, workQueue, "http");
                    httpPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return httpPool;
    }

    public static StatisticsThreadPool getSinglePool() {
        if (singlePool == null) {
            synchronized (ThreadPoolHolder.class) {
                if (singlePool == null) {
                    BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(500);
                    // One thread and a 500-slot queue make tasks here run one at a time in
                    // submission order.
                    singlePool = new StatisticsThreadPool(1, 1, TimeUnit.SECONDS, workQueue, "single");
                    singlePool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return singlePool;
    }

    public static ScheduledExecutorService getLoopScheduler() {
        if (loopScheduler == null) {
            synchronized (ThreadPoolHolder.class) {
                if (loopScheduler == null) {
                    // Uses the pool's factory so its thread is named statistics:loop-1; core
                    // thread timeout is not enabled here.
                    loopScheduler = Executors.newScheduledThreadPool(1, new StatisticsThreadPool.NamedThreadFactory("loop"));
                }
            }
        }
        return loopScheduler;
    }

    public static Thread startNewThread(Runnable runnable) {
        return startNewThreadSafely(runnable);
    }

    /**
     * Returns the started thread, or null when runnable is null or creating or starting the thread
     * throws.
     */
    private static Thread startNewThreadSafely(Runnable runnable) {
        if (runnable != null) {
            try {
                if (!(runnable instanceof SafeRunnable)) {
                    TraceLog.warnWithTag("executeRunnableInNewThread", "runnable is not instanceof SNRunnable!");
                }
                Thread thread = new Thread(runnable, "statistics:NewThread");
                thread.start();
                return thread;
            } catch (Throwable t) {
                TraceLog.logThrowable(t);
            }
        }
        return null;
    }
}

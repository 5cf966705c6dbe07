/*
 * Lazily created singleton that holds two dedup pools: taskPool for fire-and-forget work, and
 * timeoutPool for lookups whose Future the caller waits on with a timeout. Both entry points log
 * failures instead of throwing them.
 */
package com.mivaro.dnscache.executor;

import com.mivaro.dnscache.util.HttpDnsUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池管理类
 */
public final class ThreadPoolManager {

    private final static Object LOCK = new Object();

    private static ThreadPoolManager instance = null;

    private final ThreadPoolExecutor taskPool;

    private final DedupThreadPoolExecutor timeoutPool;

    private ThreadPoolManager() {
        // Two fixed threads and up to 100 queued tasks; beyond that, tasks are rejected, logged
        // and dropped.
        taskPool = new DedupThreadPoolExecutor(2, 2, 0, new ArrayBlockingQueue<Runnable>(100), "r");
        // No core threads and a fair SynchronousQueue, so each submit needs an idle thread or
        // creates one, up to 5. Idle threads exit after 30 seconds, and a sixth concurrent task is
        // rejected.
        timeoutPool = new DedupThreadPoolExecutor(0, 5, 30, new SynchronousQueue<Runnable>(true), "t");
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public final void execute(Runnable task) {
        try {
            if (taskPool == null || taskPool.isShutdown()) {
                // After shutdown the task still runs, on a fresh thread outside any pool.
                new Thread(task).start();
                return;
            }
            taskPool.execute(task);
        } catch (Throwable t) {
            HttpDnsUtils.logErrorFormat("RealTimeThreadPool", "execute failure..." + t);
        }
    }

    public final Future submitTimeout(Runnable task, Object result) {
        try {
            if (timeoutPool != null && !timeoutPool.isShutdown()) {
            	HttpDnsUtils.logDebugFormat("RealTimeThreadPool", "timeoutES submit taskCount：%d, queueSize:%d",
            			timeoutPool.getTaskCount(), timeoutPool.getQueue().size());
            	return timeoutPool.submit(task, result);
            }
        } catch (Throwable t) {
        	HttpDnsUtils.logErrorFormat("RealTimeThreadPool", "submit failure..." + t);
        }
        // Returns null when the pool is shut down, when submit threw, or when the task was a
        // duplicate; resolveLocalDns treats null as a cue to resolve on its own thread.
        return null;
    }
}

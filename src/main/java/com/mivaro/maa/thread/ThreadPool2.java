/*
 * Runs background tasks on one shared ThreadPoolExecutor, created lazily by getInstance under
 * double-checked locking on a private lock. execute uses that pool once it exists and is still
 * running; otherwise it starts a new thread per task. It skips a task already waiting in the queue
 * and logs any failure instead of throwing.
 */
package com.mivaro.maa.thread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.mivaro.maa.log.SumasLog;

public final class ThreadPool2 {

    private static ThreadPool2 instance;
    private static ThreadPoolExecutor executor;
    private static final Object lock = new Object();

    public static ThreadPool2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ThreadPool2();
                    // Core 1, max 2: a second thread starts only when the 10-slot queue is full,
                    // and with zero keep-alive it ends as soon as it is idle. With both threads
                    // busy and the queue full, the rejection handler only logs, so the task is
                    // dropped.
                    executor = new ThreadPoolExecutor(1, 2, 0, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(10), new NamedThreadFactory(),
                            new ThreadPoolExecutor.DiscardPolicy() {
                                @Override
                                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                                    SumasLog.warn("getInstance", "丢弃拒绝任务： " + r.hashCode());
                                }
                            });
                }
            }
        }
        return instance;
    }

    public static void execute(Runnable runnable) {
        try {
            if (executor == null || executor.isShutdown()) {
                new Thread(runnable).start();
            } else {
                // contains compares with equals, so this only skips a task still waiting in the
                // queue, not one already running.
                if (executor.getQueue().contains(runnable)) {
                    SumasLog.warn("execute", "线程池队列已有，无需加入:" + runnable.hashCode());
                    return;
                }
                executor.execute(runnable);
            }
        } catch (Throwable t) {
            SumasLog.errorWithStack("execute", "execute failure", t);
        }
    }


    static final class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolSeq = new AtomicInteger(1);
        private final AtomicInteger threadSeq = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "maapool-" + poolSeq.getAndIncrement() + "-t-";
        }

        public final Thread newThread(Runnable r) {
            // Thread names follow maapool-<pool number>-t-<thread number>; any Throwable from the
            // task is swallowed so it does not escape run.
            final Thread t = new Thread(group, r, namePrefix + threadSeq.getAndIncrement(), 0) {
                @Override
                public void run() {
                    try {
                        super.run();
                    } catch (Throwable t) {
                        // ignore
                    }
                }
            };
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here to non-daemon and normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}

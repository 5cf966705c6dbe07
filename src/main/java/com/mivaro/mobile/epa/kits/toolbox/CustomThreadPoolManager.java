/*
 * Process-wide thread pool behind a lazily created singleton. Callers submit Runnables through
 * execute and may withdraw queued ones with remove. Work goes to a fixed pool of 10 non-daemon
 * threads fed by an unbounded queue. Threads are named per pool by DefaultThreadFactory, and
 * rejections are logged instead of thrown. The executor subclass logs when each task starts and
 * finishes, with a monotonic timestamp, and logs when the pool terminates.
 */
package com.mivaro.mobile.epa.kits.toolbox;

import android.os.SystemClock;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 控制线程池
 */
@SuppressWarnings("unused")
public class CustomThreadPoolManager {
    private static final String TAG = "CTPManager";
    private static final String THREAD_NAME = "snf-pool-";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CustomThreadPoolManager mInstance = null;
    private ThreadPoolExecutor executor;
    private final static int DEFAULT_POOL_SIZE = 10;

    /**
     * With unit below: an idle thread may be reclaimed after one minute, but only threads beyond
     * the core count are, and core equals maximum here.
     */
    private long keepAliveTime = 1;
    private TimeUnit unit = TimeUnit.MINUTES;

    private int corePoolSize = DEFAULT_POOL_SIZE;
    /**
     * Field initializers run in order, so this copies the already assigned 10.
     */
    private int maximumPoolSize = corePoolSize;

    public static CustomThreadPoolManager getInstance() {
        if (mInstance == null) {
            synchronized (CustomThreadPoolManager.class) {
                if (mInstance == null) {
                    mInstance = new CustomThreadPoolManager();
                }
            }
        }
        return mInstance;
    }

    private CustomThreadPoolManager() {
        // Core and maximum are both 10 and the queue is unbounded, so the pool never grows past 10
        // threads and extra tasks wait in the queue rather than being rejected.
        executor = new CustomThreadPoolExecutor(maximumPoolSize, maximumPoolSize, keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory(Thread.NORM_PRIORITY, THREAD_NAME),
                new DefaultAbortPolicy());
    }

    /**
     * Synchronized so two callers cannot both see a null executor and build two pools.
     */
    public synchronized void execute(Runnable run) {
        // Fallback build of the executor; its keep-alive of 1 is in seconds, not the constructor's
        // minutes.
        if (executor == null) {
            executor = new CustomThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new DefaultThreadFactory(Thread.NORM_PRIORITY, THREAD_NAME),
                    new DefaultAbortPolicy());
        }
        // A null task is silently ignored.
        if (run != null) {
            executor.execute(run);
        }

    }

    /**
     * ThreadPoolExecutor.remove only takes a task out of the queue; a task that is already running
     * is not stopped, and the return value is discarded.
     */
    public void remove(Runnable run) {
        if (run != null && executor != null) {
            executor.remove(run);
        }
    }

    private static class DefaultThreadFactory implements ThreadFactory {

        /**
         * Static, so each factory created in the process gets the next pool number.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int threadPriority;


        DefaultThreadFactory(int threadPriority, String threadNamePrefix) {
            this.threadPriority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            // For example, the first factory gives threads named snf-pool-1-thread-1,
            // snf-pool-1-thread-2, and so on.
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM choose its default stack size.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new thread inherits daemon status from its creator, so it is forced off here, and
            // the priority is set explicitly as well.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(threadPriority);
            return t;
        }
    }

    /**
     * AbortPolicy throws RejectedExecutionException; catching it here means a rejected task is
     * dropped with a log line, and the caller of execute sees no exception.
     */
    private class DefaultAbortPolicy extends ThreadPoolExecutor.AbortPolicy {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            try {
                super.rejectedExecution(r, e);
            } catch (RejectedExecutionException ex) {
                LogUtils.e(TAG, "rejectedExecution", ex);
            }
        }
    }

    /**
     * The constructor overloads only forward to ThreadPoolExecutor; this class exists to add the
     * logging hooks below.
     */
    private class CustomThreadPoolExecutor extends ThreadPoolExecutor {
        public CustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                        TimeUnit unit, BlockingQueue<Runnable> workQueue,
                                        ThreadFactory threadFactory, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        }

        public CustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                        TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        }

        public CustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                        TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }

        public CustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                        TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

        /**
         * Runs on the worker thread just before the task. It logs the thread name and the task's
         * hashCode, so the line can be matched to the afterExecute line for the same task.
         */
        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            if (t != null) {
                String name = t.getName();
                int hashCode = -1;
                if (r != null) {
                    hashCode = r.hashCode();
                }
                // elapsedRealtime is monotonic since boot, so subtracting the before and after
                // times gives the task's duration.
                long time = SystemClock.elapsedRealtime();
                LogUtils.i(TAG, "hashCode:"
                        + hashCode + " name:" + name + " beforeExecute_time:" + time);
            } else {
                LogUtils.i(TAG, "beforeExecute t is null");
            }
            super.beforeExecute(t, r);
        }

        /**
         * Runs after the task on the same worker thread; t is the exception that ended the task,
         * or null if it finished normally.
         */
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            if (r != null) {
                int hashCode = r.hashCode();
                String msg = "no Throwable";
                // getMessage may itself be null, and that null is then logged as text.
                if (t != null) {
                    msg = t.getMessage();
                }
                long time = SystemClock.elapsedRealtime();
                LogUtils.i(TAG, "hashCode:"
                        + hashCode + " msg:" + msg + " afterExecute_time:" + time);
            } else {
                LogUtils.i(TAG, "afterExecute t is null");
            }
            super.afterExecute(r, t);
        }

        /**
         * Called once, after shutdown has completed and every worker has exited.
         */
        @Override
        protected void terminated() {
            LogUtils.i(TAG, "terminated");
            super.terminated();
        }
    }
}

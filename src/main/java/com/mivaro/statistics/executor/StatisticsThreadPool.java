/*
 * Thread pool that refuses to start a task while another with the same hashCode is running.
 * beforeExecute records each task's hash in runningTasks and afterExecute removes it, and execute
 * and submit check that map first, dropping a match with only a warning. Only running tasks are
 * tracked, so a match still waiting in the queue does not block a new one. Threads come from
 * NamedThreadFactory, and a full pool logs and notifies the task through RejectedTaskHandler.
 */
package com.mivaro.statistics.executor;

import com.mivaro.statistics.tools.TraceLog;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class StatisticsThreadPool extends ThreadPoolExecutor {
    /**
     * Guarded by its own monitor, since worker threads add and remove entries while callers check
     * it; key and value are both the task's hashCode.
     */
    private HashMap<Integer, Integer> runningTasks = new HashMap<Integer, Integer>();

    public StatisticsThreadPool(int corePoolSize, int maximumPoolSize, TimeUnit unit, BlockingQueue<Runnable> workQueue, String prefix) {
        // Idle threads beyond the core size exit after 30 of the given unit, e.g. 30 seconds for
        // TimeUnit.SECONDS.
        super(corePoolSize,
                maximumPoolSize,
                30L,
                unit,
                workQueue,
                new NamedThreadFactory(prefix),
                new RejectedTaskHandler());
    }

    @Override
    public final void execute(Runnable command) {
        if (isDuplicate(command)) {
            return;
        }
        super.execute(command);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        if (isDuplicate(task)) {
            // A dropped duplicate yields null rather than a Future, so callers must check it.
            return null;
        }
        final int taskHash = task.hashCode();
        // The wrapper reports the task's own hash, so beforeExecute and afterExecute key the map
        // exactly as execute would for the bare task.
        FutureTask<Object> future = new FutureTask<Object>(task, null) {
            @Override
            public int hashCode() {
                return taskHash;
            }
        };
        super.execute(future);
        return future;
    }

    @Override
    protected final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        int hashCode = r.hashCode();
        synchronized (runningTasks) {
            runningTasks.put(hashCode, hashCode);
        }
    }

    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (runningTasks) {
            // Runs even when the task threw, so a failed task does not block later ones with the
            // same hash.
            runningTasks.remove(r.hashCode());
        }
    }

    private boolean isDuplicate(Runnable command) {
        boolean isSafeRunnable = command instanceof SafeRunnable;
        if (!isSafeRunnable) {
            TraceLog.warnWithTag("SNExecutorService", "runnable is not instanceof SNRunnable!");
        }
        boolean running;
        synchronized (runningTasks) {
            running = runningTasks.get(command.hashCode()) != null;
        }
        if (running) {
            if (isSafeRunnable) {
                TraceLog.warn("队列中已有同类型任务:" + (((SafeRunnable) command).taskName == null ? String.valueOf(((SafeRunnable) command).hashCode()) : ((SafeRunnable) command).taskName));
            } else {
                TraceLog.warn("队列中已有同类型任务:" + command.hashCode());
            }
            return true;
        }
        return false;
    }

    protected final static class RejectedTaskHandler implements RejectedExecutionHandler {
        public RejectedTaskHandler() {
        }

        @Override
        public final void rejectedExecution(final Runnable r, ThreadPoolExecutor executor) {
            // Tasks given to submit arrive wrapped in a FutureTask, so only tasks passed to
            // execute directly can get onReject.
            TraceLog.error("线程池队列已满，当前线程数：" + executor.getPoolSize()
                    + ",排队数：" + executor.getQueue().size());
            if (r instanceof SafeRunnable) {
                ((SafeRunnable) r).onReject();
            }
        }
    }

    protected final static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter;
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory(String prefix) {
            this.threadCounter = new AtomicInteger(1);
            this.group = Thread.currentThread().getThreadGroup();
            // Threads are named "statistics:" + prefix + "-" + counter, e.g. statistics:http-1,
            // then statistics:http-2, with the counter starting at 1.
            this.namePrefix = "statistics:" + prefix + "-";
        }

        @Override
        public final Thread newThread(Runnable r) {
            // Stack size 0 lets the VM choose. New threads inherit daemon status and priority from
            // the creator, so both are forced to non-daemon and normal priority.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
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

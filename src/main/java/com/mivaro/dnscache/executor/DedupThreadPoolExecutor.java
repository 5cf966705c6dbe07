/*
 * Thread pool that drops a named task while another task with the same name is running.
 * beforeExecute records the name of each task a worker starts in runningKeys, and afterExecute
 * removes it. execute and both submit overloads consult that set before queueing. submit wraps the
 * runnable in a NamedFutureTask so the name survives into the worker hooks, which only see the
 * wrapper. Rejections are logged rather than thrown, and threads are non-daemon, normal priority
 * and named after the pool.
 */
package com.mivaro.dnscache.executor;

import com.mivaro.dnscache.util.HttpDnsUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按任务名称去重的线程池
 */
public final class DedupThreadPoolExecutor extends ThreadPoolExecutor {

	/**
	 * 已存在key集合
	 */
    private Set runningKeys;

    public DedupThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize,
            final long keepAliveTimeSec, final BlockingQueue queue, final String name) {
        super(corePoolSize, maximumPoolSize, keepAliveTimeSec, TimeUnit.SECONDS, queue,
                new NamedThreadFactory(name), new RejectedHandler());
        this.runningKeys = Collections.synchronizedSet(new HashSet());
    }

    @Override
    public final void execute(Runnable command) {
        // A duplicate is dropped silently, and the caller gets no signal.
        if (isDuplicate(command)) {
            return;
        }
        super.execute(command);
    }

    @Override
    protected final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        return new NamedFutureTask(runnable, value);
    }

    @Override
    public final Future submit(Runnable task) {
        // Returns null instead of a Future when the task is dropped, so callers must null-check.
        // super.submit then passes the NamedFutureTask wrapper to execute, which checks the same
        // name again.
        if (isDuplicate(task)) {
            return null;
        }
        return super.submit(task);
    }

    @Override
    public final Future submit(Runnable task, Object result) {
        if (isDuplicate(task)) {
            return null;
        }
        return super.submit(task, result);
    }

    @Override
    protected final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof NamedTask) {
            final String key = ((NamedTask) r).getName();
            // Null names are never stored, so unnamed tasks never block other tasks.
            if (key != null) {
                runningKeys.add(key);
            }
        }
    }

    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (r instanceof NamedTask) {
            final String key = ((NamedTask) r).getName();
            // This also runs when the task threw, so the name is always released; removing an
            // absent or null key has no effect.
            runningKeys.remove(key);
        }
    }

    private boolean isDuplicate(Runnable command) {
        if (command instanceof NamedTask) {
            NamedTask nt = (NamedTask) command;
            if (runningKeys.contains(nt.getName())) {
                HttpDnsUtils.logError("队列中已有同类型任务:" + nt.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * Only logs the pool size and queue length. The rejected task is dropped and nothing is
     * thrown, so submit still hands back a Future whose task never runs.
     */
    protected final static class RejectedHandler implements RejectedExecutionHandler {
        public RejectedHandler() {
        }

        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            HttpDnsUtils.logError("线程池队列已满，当前线程数：" + executor.getPoolSize() + ",排队数：" + executor.getQueue().size());
        }
    }

    protected final static class NamedThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(final String name) {
            group = Thread.currentThread().getThreadGroup();
            namePrefix = "hdns-" + name + "-";
        }

        public final Thread newThread(Runnable r) {
            // Threads are numbered from 1 per factory, for example hdns-r-1, hdns-r-2; a stack
            // size of 0 means the platform default. The daemon flag and priority inherited from
            // the creating thread are reset.
            final Thread t = new Thread(group, r, namePrefix + threadCounter.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            HttpDnsUtils.logDebug("pool create new thread:" + t.getName());
            return t;
        }
    }

    /**
     * 保留原任务名称的FutureTask
     */
    final static class NamedFutureTask extends FutureTask implements NamedTask {
        String key;

        public NamedFutureTask(Runnable runnable, Object value) {
            super(runnable, value);
            if (runnable instanceof NamedTask) {
                // For an unnamed runnable, key stays null, and null is not recorded in
                // runningKeys, so unnamed tasks are never treated as duplicates.
                key = ((NamedTask) runnable).getName();
            }
        }

        public final String getName() {
            return this.key;
        }
    }

}

/*
 * A process-wide singleton that runs work on one background thread. submit queues a Callable and
 * returns its Future; with a single worker, queued tasks run one at a time in the order submitted.
 * execute hands the Runnable to that worker only when called on the main thread, and otherwise
 * runs it at once on the calling thread.
 */
package com.mivaro.hps.utils;

import android.os.Looper;

import com.mivaro.hpscore.utils.SNLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * 扫描任务执行器
 */
public class TaskExecutor {
    private ExecutorService executor;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    private static final ThreadFactory threadFactory = new NamedThreadFactory();
    private static volatile TaskExecutor instance;

    /**
     * 构造方法
     */
    private TaskExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }


    public static boolean isMainThread() {
        // A thread with no Looper gets null from myLooper, so it does not count as the main
        // thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 执行任务：主线程中交给后台线程执行，子线程中直接执行
     *
     * @param runnable 要执行的任务
     */
    public void execute(Runnable runnable) {
        if (isMainThread()) {
            SNLog.d("当前线程是主线程");
            executor.execute(runnable);
        } else {
            SNLog.d("当前线程是子线程");
            runnable.run();
        }
    }

    public Future<?> submit(Callable<?> callable) {
        return executor.submit(callable);
    }


}

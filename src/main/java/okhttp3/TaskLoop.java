/*
 * An Executor that runs queued tasks one at a time on the thread that calls runLoop. execute
 * queues tasks from any thread on an unbounded blocking queue. runLoop takes and runs them until a
 * task calls quit. A RuntimeException from a task, or an interrupt while waiting, ends the loop
 * for good: the failure is stored and rethrown by each later runLoop call.
 */
package okhttp3;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class TaskLoop implements Executor {
    private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    
    /**
     * True while runLoop is draining; a second runLoop started during that time fails.
     */
    private boolean looping;
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private boolean finished;
    /**
     * Set by the first isOwnerThread call. Because that call only runs inside assert, it stays -1
     * when assertions are disabled.
     */
    private long ownerThreadId = -1;
    @SuppressWarnings("FieldCanBeLocal")
    private InterruptedIOException ioFailure;
    @SuppressWarnings("FieldCanBeLocal")
    private RuntimeException runtimeFailure;

    TaskLoop() {
    }

    private boolean isOwnerThread() {
        if (ownerThreadId == -1) {
            ownerThreadId = Thread.currentThread().getId();
            return true;
        } else {
            return ownerThreadId == Thread.currentThread().getId();
        }
    }

    private Runnable nextTask() throws InterruptedIOException {
        Runnable runnable;
        try {
            // Blocks with no time limit until a task arrives. An interruption is turned into an
            // InterruptedIOException that carries the cause.
            runnable = taskQueue.take();
        } catch (InterruptedException e) {
            InterruptedIOException interruptedIOException = new InterruptedIOException();
            interruptedIOException.initCause(e);
            throw interruptedIOException;
        }
        if (runnable == null) {
            throw new SocketTimeoutException();
        }
        return runnable;
    }

    public final void runLoop() throws IOException {
        assert isOwnerThread();
        long deadlineTime = System.nanoTime();
        long deadlineNanos = TimeUnit.NANOSECONDS.convert(0L, TimeUnit.MILLISECONDS);

        // 如果完成了，就抛出异常
        if (finished) {
            if (null != ioFailure) {
                throw ioFailure;
            } else {
                throw runtimeFailure;
            }
        }
        // 如果正在runLoop，则抛出异常
        if (looping) {
            throw new IllegalStateException("Cannot run loop when it is already running.");
        }
        looping = true;
        // run queued tasks until quit() is called
        while (looping) {
            try {
                // looping is checked only between tasks, so quit takes effect once the task that
                // called it returns.
                nextTask().run();
            } catch (InterruptedIOException interruptedIOException) {
                looping = false;
                finished = true;
                ioFailure = interruptedIOException;
                throw interruptedIOException;
            } catch (RuntimeException runtimeException) {
                looping = false;
                finished = true;
                runtimeFailure = runtimeException;
                throw runtimeException;
            }
        }
    }

    public final void quit() {
        assert isOwnerThread();
        // The assert expects the thread running the loop, so quit is called from inside a queued
        // task.
        looping = false;
    }

    @Override
    public void execute(Runnable task)
            throws RejectedExecutionException {
        // A null task is refused with IllegalArgumentException rather than queued.
        if (task == null) {
            throw new IllegalArgumentException();
        }
        try {
            // The queue is unbounded, so put fails only when the caller is interrupted, and that
            // becomes a RejectedExecutionException.
            taskQueue.put(task);
        } catch (InterruptedException e) {
            throw new RejectedExecutionException(e);
        }
    }
}

package okhttp3;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CronetCall.AsyncCall;
import okhttp3.internal.Util;

/**
 * CronetCall的调度器
 */
public final class CronetDispatcher {
    /**
     * At most 64 async calls run at once, and at most 5 share a host. Synchronous calls count
     * toward neither limit.
     */
    private int maxRequests = 64;
    private int maxRequestsPerHost = 5;
    private Runnable idleCallback;

    /** Executes calls. Created lazily. */
    private ExecutorService executorService;

    /** Ready async calls in the order they'll be run. */
    final Deque<AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    /** Running asynchronous calls. Includes canceled calls that haven't finished yet. */
    private final Deque<AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    /** Running synchronous calls. Includes canceled calls that haven't finished yet. */
    private final Deque<CronetCall> runningSyncCalls = new ArrayDeque<>();

    public synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // Zero core threads, no upper bound and a SynchronousQueue mean every call gets a
            // thread at once, and idle threads end after 60 s. Only maxRequests bounds
            // concurrency.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("MAA Dispatcher", false));
        }
        return executorService;
    }

    /**
     *  Promotes eligible calls from {@link #readyAsyncCalls} to {@link #runningAsyncCalls}
     *  and runs them on the executor service. Must not be called with synchronization because
     *  executing calls can call into user code.
     *
     *  @return true if the dispatcher is currently running calls.
     */
    final boolean promoteCalls() {
        assert (!Thread.holdsLock(this));

        List<AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                AsyncCall asyncCall = i.next();

                // break rather than continue: once the global limit is reached, no later call can
                // start either.
                if (runningAsyncCalls.size() >= maxRequests) break; // Max capacity.
                // A saturated host skips only its own calls; the rest still start in FIFO order.
                if (runningCallsForHost(asyncCall) >= maxRequestsPerHost) continue; // Host max capacity.

                i.remove();
                executableCalls.add(asyncCall);
                runningAsyncCalls.add(asyncCall);
            }
            isRunning = runningCallsCount() > 0;
        }

        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            // Run outside the lock because executeOn can call into user code.
            executableCalls.get(i).executeOn(getExecutorService());
        }

        return isRunning;
    }

    /**
     * Returns the number of running calls that share a host with {@code call}
     */
    private int runningCallsForHost(AsyncCall call) {
        int result = 0;
        for (CronetCall.AsyncCall c : runningAsyncCalls) {
            // Hosts are compared with equals in a linear scan; callers hold the dispatcher lock.
            if (c.host().equals(call.host())) result++;
        }
        return result;
    }

    /** Used by {@code Call#execute} to signal it is in-flight. */
    synchronized void executed(CronetCall call) {
        runningSyncCalls.add(call);
    }

    /** Used by {@code AsyncCall#run} to signal completion. */
    void finishedAsync(AsyncCall call) {
        finish(runningAsyncCalls, call);
    }

    /** Used by {@code Call#execute} to signal completion. */
    void finishedSync(CronetCall call) {
        finish(runningSyncCalls, call);
    }

    private <T> void finish(Deque<T> calls, T call) {
        Runnable idleCallback;
        synchronized (this) {
            // Finishing a call twice, or one never registered, is treated as a programming error.
            if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            idleCallback = this.idleCallback;
        }

        boolean isRunning = promoteCalls();

        // The callback is read under the lock and run outside it, only once no async or sync call
        // remains.
        if (!isRunning && idleCallback != null) {
            idleCallback.run();
        }
    }

    private synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }
}

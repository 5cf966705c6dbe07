/*
 * Keeps pending timeouts in a singly linked list, sorted by deadline behind a sentinel head and
 * guarded by the TimeoutWatchdog class monitor. schedule inserts a node and starts a daemon thread
 * when none runs, and cancel unlinks a node. The thread repeatedly takes the earliest expired node
 * and calls its timedOut outside the lock. After 60 seconds with an empty list, the thread clears
 * head and exits, so the next schedule builds a new sentinel and thread.
 */
package okhttp3;

import java.util.concurrent.TimeUnit;

/**
 * 按截止时间排序的超时队列，由单个WatchdogThread线程处理
 */
public class TimeoutWatchdog {
    /**
     * 队列空闲多久后看门狗线程退出，60s
     */
    private static final long idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60L);
    private static final long idleTimeoutNanos = TimeUnit.MILLISECONDS
            .toNanos(idleTimeoutMillis);

    /**
     * Sentinel whose next is the earliest deadline; null whenever no watchdog thread is running.
     */
    static TimeoutWatchdog head;
    boolean timedOut;
    long timeoutNanos;

    /**
     * 下个节点引用
     */
    private TimeoutWatchdog next;
    /**
     * 截止时间（nanoTime）
     */
    private long deadlineNanos;

    /**
     * 按截止时间插入队列，超时后会在WatchdogThread线程中回调timedOut方法
     */
    static synchronized void schedule(TimeoutWatchdog node, long timeoutNanos) {
        if (head == null) {
            head = new TimeoutWatchdog();
            new WatchdogThread().start();
        }
        long nowNanos = System.nanoTime();
        // Zero is rejected. A negative value gives a deadline that has already passed, so the node
        // fires on the thread's next check.
        if (timeoutNanos != 0) {
            node.deadlineNanos = nowNanos + timeoutNanos;
        } else {
            throw new RuntimeException("timeoutNanos is zero, not schedule timeout");
        }
        // Insert the node in sorted order.
        long remainingNanos = node.deadlineNanos - nowNanos;
        for (TimeoutWatchdog prev = head; true; prev = prev.next) {
            // Strict less-than places a node after existing ones with the same deadline. Example:
            // with 5 s and 10 s remaining, a new 7 s node goes between them.
            if (prev.next == null || remainingNanos < prev.next.deadlineNanos - nowNanos) {
                node.next = prev.next;
                prev.next = node;
                // Only a new earliest node changes how long the thread must wait, so only then is
                // it woken.
                if (prev == head) {
                    TimeoutWatchdog.class.notify();
                }
                break;
            }
        }
    }

    /**
     * 取消超时监控，找到并移除时返回false
     */
    static synchronized boolean cancel(TimeoutWatchdog node) {
        // When no watchdog is running, head is null, the loop is skipped and the result is true.
        for (TimeoutWatchdog prev = head; prev != null; prev = prev.next) {
            if (prev.next == node) {
                prev.next = node.next;
                node.next = null;
                return false;
            }
        }
        return true;
    }

    /**
     * 超时后回调这个方法
     */
    protected void timedOut() {
    }

    /**
     * Must be called while holding the class monitor, because it waits on that monitor and edits
     * the list.
     */
    static TimeoutWatchdog takeNextTimedOut() throws InterruptedException {
        TimeoutWatchdog next = head.next;

        if (next == null) {
            // Wait for a short while to see if a watchdog node is added. If there
            // wasn't one, call it a day and return the idle node.
            long startNanos = System.nanoTime();
            TimeoutWatchdog.class.wait(idleTimeoutMillis);
            // Returns the sentinel only if the list is still empty and a full 60 s passed. An
            // early wake-up returns null, so the caller loops.
            if (head.next == null && (System.nanoTime() - startNanos) >= idleTimeoutNanos) {
                return head;
            } else {
                return null;
            }
        }

        long waitNanos = next.deadlineNanos - System.nanoTime();
        if (waitNanos > 0) {
            // Wait until the soonest node times out or a new node is scheduled.
            TimeoutWatchdog.class.wait(waitNanos / 1000000, (int) (waitNanos - (waitNanos / 1000000L) * 1000000));
            return null;
        }

        // Remove the soonest node and report it.
        head.next = next.next;
        next.next = null;
        return next;
    }

    /**
     * 从超时队列中取出超时的节点并回调其timedOut，空闲时退出
     */
    private static final class WatchdogThread extends Thread {
        WatchdogThread() {
            super("Cronet Watchdog");
            // Daemon thread, so a pending timeout does not keep the process alive.
            setDaemon(true);
        }

        @Override
        public final void run() {
            while (true) {
                try {
                    TimeoutWatchdog timedOut;
                    // The list is read and changed only under the class lock. timedOut runs after
                    // the lock is released, so other threads can schedule or cancel while a
                    // callback runs.
                    synchronized (TimeoutWatchdog.class) {
                        // 这个等价于从超时队列里边取取第一个超时的节点
                        timedOut = takeNextTimedOut();
                        if (timedOut == null) {
                            // Failed to take a node?
                            continue;
                        } else if (timedOut == head) {
                            // The watchdog is idle; exit.
                            head = null;
                            return;
                        }
                    }

                    // 执行超时方法
                    timedOut.timedOut();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}

/*
 * Keeps process-wide request counters. incrementCount sorts each finished request into success and
 * failure buckets, and getReqCountData reads all ten and resets them. Both run under the same
 * lock, so a snapshot never splits one request's updates. A single instance is created lazily with
 * double-checked locking on a volatile field.
 */
package com.mivaro.maa.stat;

import java.util.concurrent.atomic.AtomicInteger;

public class MaaStat {
    private static volatile MaaStat instance;

    /**
     * Each AtomicInteger is atomic alone; this lock keeps the several increments of one request,
     * and the read-and-reset, together as one step.
     */
    protected final Object lock = new Object();

    //请求数量
    public AtomicInteger totalCount = new AtomicInteger(0);
    //请求成功
    public AtomicInteger successCount = new AtomicInteger(0);
    //请求失败
    public AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Successful 2xx requests that took longer than 1000 ms.
     */
    public AtomicInteger count1s = new AtomicInteger(0);
    public AtomicInteger count404 = new AtomicInteger(0);
    public AtomicInteger count4xx = new AtomicInteger(0);
    public AtomicInteger count5xx = new AtomicInteger(0);
    public AtomicInteger dnsFailCount = new AtomicInteger(0);
    public AtomicInteger connectFailCount = new AtomicInteger(0);
    public AtomicInteger otherFailCount = new AtomicInteger(0);

    public static MaaStat getInstance() {
        if (instance == null) {
            synchronized (MaaStat.class) {
                if (instance == null) {
                    instance = new MaaStat();
                }
            }
        }
        return instance;
    }

    /**
     * @param http_code  HTTP状态码，[200, 399]算成功
     * @param error_code 错误码
     * @param spend_time 请求耗时(毫秒)
     */
    public void incrementCount(final int http_code, final int error_code, int spend_time) {
        // totalCount always grows. 302 counts as success but never in count1s. A failing 404 with
        // error 0 goes to count404; status 0 with error 101 goes to dnsFailCount. A 503 with error
        // 102 raises both count5xx and connectFailCount, so the buckets can overlap and their sum
        // can exceed failCount. otherFailCount grows only when no status or error bucket applies,
        // e.g. status 0 and error 0.
        synchronized (lock) {
            totalCount.incrementAndGet();
            // 请求成功条件rcode [200, 399]
            if (http_code >= 200 && http_code <= 399) {
                successCount.incrementAndGet();
                //请求服务器返回时间>1秒数量，在http code<300的成功前提下
                if (http_code >= 200 && http_code < 300 && spend_time > 1000) {
                    count1s.incrementAndGet();
                }
            } else { //请求失败条件rcode<200 或 rcode>399
                failCount.incrementAndGet();

                boolean is_others = true;

                if (http_code >= 500 && http_code <= 599) {
                    is_others = false;
                    count5xx.incrementAndGet();
                } else if (http_code == 404) {
                    is_others = false;
                    count404.incrementAndGet();
                } else if (http_code >= 400 && http_code <= 499) {
                    is_others = false;
                    count4xx.incrementAndGet();
                }

                // 101: DNS失败；102、199: 连接失败
                if (error_code == 101) {
                    is_others = false;
                    dnsFailCount.incrementAndGet();
                } else if (error_code == 199 ||
                        error_code == 102) {
                    is_others = false;
                    connectFailCount.incrementAndGet();
                }

                //未归入以上任何一类的失败计入otherFailCount
                if (is_others) {
                    otherFailCount.incrementAndGet();
                }
            }
        }
    }

    /**
     * Returns the ten counters in a fixed order and zeroes them in the same locked block.
     * incrementCount takes the same lock, so no increment falls between the read and the reset.
     */
    public int[] getReqCountData() {

        int[] data = new int[10];
        synchronized (lock) {
            data[0] = totalCount.get();
            data[1] = successCount.get();
            data[2] = failCount.get();
            data[3] = count1s.get();
            data[4] = count404.get();
            data[5] = count4xx.get();
            data[6] = count5xx.get();
            data[7] = dnsFailCount.get();
            data[8] = connectFailCount.get();
            data[9] = otherFailCount.get();

            clear();
        }
        return data;
    }

    /**
     * Zeroes all ten counters; getReqCountData calls it while holding lock.
     */
    public void clear() {
        totalCount.set(0);
        successCount.set(0);
        failCount.set(0);
        count1s.set(0);
        count404.set(0);
        count4xx.set(0);
        count5xx.set(0);
        dnsFailCount.set(0);
        connectFailCount.set(0);
        otherFailCount.set(0);
    }
}

/*
 * Names each new thread with a counter starting at 1: "AsyncTask #1", then "AsyncTask #2", and so
 * on.
 */
package com.mivaro.hps.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger mCount = new AtomicInteger(1);

    NamedThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
    }
}

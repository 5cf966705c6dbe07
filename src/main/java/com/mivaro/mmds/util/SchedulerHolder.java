/*
 * Provides one process-wide holder whose scheduled executor is created lazily on first request and
 * then reused. Its tasks run on threads from a factory that names them and forces them to be
 * non-daemon at normal priority.
 */
package com.mivaro.mmds.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SchedulerHolder {

	private static SchedulerHolder instance;
	private ScheduledExecutorService executor;

	private SchedulerHolder() {
	}

	public static SchedulerHolder getInstance() {
		if (instance == null) {
			synchronized (SchedulerHolder.class) {
				if (instance == null) {
					instance = new SchedulerHolder();
				}
			}
		}
		return instance;
	}

	public synchronized ScheduledExecutorService getExecutor() {
		if (executor == null) {
			// A core pool size of 1 means scheduled tasks run one after another on a single worker
			// thread.
			executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory());
		}
		return executor;
	}

	private static class NamedThreadFactory implements ThreadFactory {
		private static final AtomicInteger poolNumber = new AtomicInteger(1);
		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;

		NamedThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
					.getThreadGroup();
			// poolNumber is static and grows with each factory, while threadNumber counts threads
			// within one factory, so thread names stay distinct.
			namePrefix = "this thread is started by mmds, problem connection me 12345678-" + "thread-pool-"
					+ String.valueOf(poolNumber.getAndIncrement())
					+ "-thread-";
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, namePrefix
					+ threadNumber.getAndIncrement(), 0);
			// New threads inherit daemon status and priority from the creating thread, so both are
			// reset here.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}

}

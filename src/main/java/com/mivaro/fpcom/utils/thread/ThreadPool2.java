package com.mivaro.fpcom.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool2 {
	
	private static final int cpuCount = Runtime.getRuntime().availableProcessors();
	private static final int poolSize = Math.max(3,Math.min(cpuCount-1, 4));
	
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger counter = new AtomicInteger(1);
		public Thread newThread(Runnable runnable) {
			return new Thread(runnable, "ThreadPool #" + counter.getAndIncrement());
		}
	};
	
	private static ExecutorService executor = Executors.newFixedThreadPool(poolSize, threadFactory);
	
	public static void execute(Runnable runnable){
		executor.execute(runnable);
	}
}

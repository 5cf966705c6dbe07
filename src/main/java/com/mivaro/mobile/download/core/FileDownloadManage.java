package com.mivaro.mobile.download.core;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileDownloadManage {
	//线程池维护线程的最少数量
	public static int corePoolSize = 5;
	private static BlockingQueue<Runnable> workQueue;
	private static RejectedExecutionHandler handler;
	
	private static ThreadPoolExecutor threadPool = null;

	/**
	 * The pool is created on the first call, with core and maximum both set to corePoolSize. Its
	 * unbounded queue holds extra tasks instead of rejecting them while the pool runs.
	 */
	public static synchronized ThreadPoolExecutor getThreadPoolExecutor(Context context) {
		if (threadPool == null) {
			workQueue = new LinkedBlockingQueue<Runnable>();			
			handler = new ThreadPoolExecutor.DiscardOldestPolicy();
			threadPool = new ThreadPoolExecutor(corePoolSize, corePoolSize, 1,
					TimeUnit.SECONDS, workQueue, handler);
		}
		return threadPool;
	}

    /**
     * This changes the core size. The maximum is raised only when the new core size exceeds it. Called before
     * creation, the new size is used when the pool is built.
     */
    public static synchronized void setCorePoolSize(int size) {
        corePoolSize = size;
        if(threadPool != null) {
        	if (corePoolSize > threadPool.getMaximumPoolSize())
        		threadPool.setMaximumPoolSize(corePoolSize);
        	threadPool.setCorePoolSize(corePoolSize);
        }
    }
}

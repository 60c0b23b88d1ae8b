package com.CalleTo.DataUtil.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：所有后台任务（通讯、下载、日志、界面加载）共用一个线程池。
 */
public class ThreadPoolFactory {
	private static final int POOL_SIZE = 5;
	private static ThreadPoolFactory instance = null;
	private ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);

	private ThreadPoolFactory() {
	}

	public static synchronized ThreadPoolFactory getInstance() {
		if (instance == null)
			instance = new ThreadPoolFactory();
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}

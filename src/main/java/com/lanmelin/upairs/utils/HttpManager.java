/*
 * Lazily created shared instance that hands Runnables to one background thread pool.
 */
package com.lanmelin.upairs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：上传等耗时任务在这里执行，不占用主线程
 */
public class HttpManager {

	private static HttpManager instance;

	/**
	 * Creates threads on demand and reuses idle ones, so tasks never queue.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private HttpManager() {
	}

	public static HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}

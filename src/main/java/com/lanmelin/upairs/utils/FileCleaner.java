/*
 * Recursively empties a directory through a lazily created shared instance.
 */
package com.lanmelin.upairs.utils;

import java.io.File;

/**
 * 清空缓存目录（如Upairs/upload），目录本身保留
 */
public class FileCleaner {

	private static FileCleaner instance;

	private FileCleaner() {
	}

	public static FileCleaner getInstance() {
		if (instance == null) {
			instance = new FileCleaner();
		}
		return instance;
	}

	/**
	 * 删除目录下的所有文件和子目录
	 */
	public void clean(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Contents go first because File.delete does not remove a non-empty directory.
				clean(file);
			}
			file.delete();
		}
	}
}

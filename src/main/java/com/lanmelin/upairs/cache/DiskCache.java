/*
 * Stores Serializable values, one file per key under dir, each holding the key, an absolute expiry
 * in milliseconds and the object, written and read in that order. get deletes any file it cannot
 * use, so expired or unreadable entries go on first read.
 */
package com.lanmelin.upairs.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个键一个文件，保存序列化对象和过期时间
 */
public class DiskCache {

	// 缓存目录
	private final File dir;

	private DiskCache(File dir) {
		this.dir = dir;
	}

	public static DiskCache create(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new DiskCache(dir);
	}

	private File fileOf(String key) {
		// Files are named by the key's hash, so keys may share a file; get checks the stored key.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	/**
	 * 永久保存
	 */
	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	/**
	 * 保存，seconds秒后过期；小于0不过期
	 */
	public void put(String key, Serializable value, int seconds) {
		// 1000L keeps the product in long; 3,000,000 seconds times 1000 overflows int.
		long expiry = seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000L;
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
			out.writeUTF(key);
			out.writeLong(expiry);
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取，没有或已过期返回null
	 */
	public Object get(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			if (key.equals(in.readUTF()) && in.readLong() > System.currentTimeMillis()) {
				return in.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		file.delete();
		return null;
	}
}

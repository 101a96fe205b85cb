/*
 * Serializable holder of the settings for one download: source URL and request parameters, file
 * names, target directory, thread count and reconnection limits. It only stores values, and its
 * setters accept any value without checks.
 */
package com.lanmelin.http.client;

import java.io.Serializable;
import java.util.Map;

public class DownloadTask implements Serializable {
	
	/**
	 * Fixed version id that Java serialization uses to match stored tasks against this class.
	 */
	private static final long serialVersionUID = 5796483748537695578L;
	
	private String url = null;
	private Map<String, String> params = null;
	private String filename = null;
	private String newFilename = null;
	private String saveDir = null;
	/**
	 * Defaults to 7 threads; the setter does not reject zero or negative counts.
	 */
	private int downloadThreadCount = 7;
	/**
	 * Reconnection counter starting at 0; nothing here increments it or compares it with
	 * maxReconnection.
	 */
	private int reconnection = 0;
	private int maxReconnection = 5;
	/**
	 * Milliseconds, so the default is 15 * 1000 = 15000, i.e. 15 seconds.
	 */
	private int intervalTime = 15 * 1000;

	public int getDownloadThreadCount() {
		return downloadThreadCount;
	}

	public String getFilename() {
		return filename;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public int getMaxReconnection() {
		return maxReconnection;
	}

	public String getNewFilename() {
		return newFilename;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public int getReconnection() {
		return reconnection;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public String getUrl() {
		return url;
	}

	public void setDownloadThreadCount(int downloadThreadCount) {
		this.downloadThreadCount = downloadThreadCount;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setMaxReconnection(int maxReconnection) {
		this.maxReconnection = maxReconnection;
	}

	public void setNewFilename(String newFilename) {
		this.newFilename = newFilename;
	}

	/**
	 * Stores the caller's map itself, so later changes to that map show through getParams.
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setReconnection(int reconnection) {
		this.reconnection = reconnection;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

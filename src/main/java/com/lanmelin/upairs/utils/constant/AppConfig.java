/*
 * Holds process-wide settings: the external storage path, read once when the class loads, a list
 * of email domain suffixes, and mutable static flags and a pending URL shared by all callers.
 */
package com.lanmelin.upairs.utils.constant;

import android.os.Environment;

public class AppConfig {

	public final static String externalDir = Environment
			.getExternalStorageDirectory().getPath();
	
	public final static String[] emailSuffixes = new String[] {
		"@qq.com",
		"@sina.com",
		"@sohu.com",
		"@gmail.com",
		"@163.com",
		"@126.com",
		"@hotmail.com"
	};
	
	public static boolean flagFirst = false;
	public static boolean flagSecond = false;
	public static boolean flagThird = false;
	
	/**
	 * Stays null until some caller assigns it.
	 */
	public static String pendingUrl=null;
}

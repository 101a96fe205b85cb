/*
 * Runs on its own thread, reads the installed version name from the package manager and passes it
 * to the target.
 */
package com.lanmelin.upairs.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanmelin.upairs.UpairsApplication;

/**
 * 不经过友盟的版本检查：应用没有可查询新版本的接口，所以只读取本机安装的版本，
 * 并通过UpdateTarget报告当前已是最新版本
 */
public class UpdateCheckThread extends Thread {

	private final UpairsApplication application;
	private final UpdateTarget target;

	public UpdateCheckThread(UpairsApplication application, UpdateTarget target) {
		this.application = application;
		this.target = target;
	}

	@Override
	public void run() {
		String versionName;
		try {
			PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A lookup failure still reports, with an empty version name.
			versionName = "";
		}
		// Called on this worker thread; UpdateTarget moves the toast to the main thread.
		target.onLatestVersion(versionName);
	}
}

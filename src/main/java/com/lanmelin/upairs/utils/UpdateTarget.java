/*
 * Shows the version check result as a short toast on the activity.
 */
package com.lanmelin.upairs.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lanmelin.upairs.R;

/**
 * 版本检查结果的显示方（UIHelper.checkUpdate）：在主线程上提示当前已是最新版本
 */
public class UpdateTarget {

	private final Activity activity;

	public UpdateTarget(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 在主线程提示已是最新版本，附带当前版本号
	 */
	public void onLatestVersion(final String versionName) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The text is the string resource, a space, then versionName, so an empty name
				// leaves only a trailing space.
				Toast.makeText(activity, activity.getString(R.string.dialog_version_latest) + " " + versionName,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}

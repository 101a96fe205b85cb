/*
 * Watches update downloads started from the main activity and shows a short download_fail toast
 * when a download ends with any result other than 1; start and progress events are ignored.
 */
package com.lanmelin.upairs.views;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.umeng.update.UmengDownloadListener;

/**
 * 主页面自动更新的下载监听：下载失败时提示
 */
class UpdateDownloadListener implements UmengDownloadListener {

	final UpairsMainActivity activity;

	UpdateDownloadListener(UpairsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnDownloadStart() {
		// 主页面没有进度显示，开始时无需处理
	}

	@Override
	public void OnDownloadUpdate(int progress) {
		// 主页面没有进度显示，进度无需处理
	}

	@SuppressLint("ShowToast")
	@Override
	public void OnDownloadEnd(int result, String file) {
		// 只有1表示下载成功
		if (result != 1) {
			Toast.makeText(activity, R.string.download_fail, Toast.LENGTH_SHORT).show();
		}
	}
}

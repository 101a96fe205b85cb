/*
 * Waits app_loading_interval milliseconds off the UI thread, then on the UI thread builds the
 * image pager adapter from the activity's paths and screen width, attaches it, jumps to
 * currentIndex and keeps currentIndex in step with later swipes.
 */
package com.lanmelin.upairs.views;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import com.lanmelin.upairs.R;

/**
 * 等待界面动画结束后装载图片，定位到点击的图片，并随翻页记录当前图片位置
 */
class ImagesLoadTask extends AsyncTask<Void, Void, Void> {

	final ImagesViewerActivity activity;

	ImagesLoadTask(ImagesViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The string resource must parse as a long, otherwise NumberFormatException is thrown.
			Thread.sleep(Long.parseLong(activity.getResources().getString(R.string.app_loading_interval)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.imageAdapter = new ImagePagerAdapter(activity, activity.imagePaths, activity.screenWidth);
		activity.viewPager.setAdapter(activity.imageAdapter);
		activity.viewPager.setCurrentItem(activity.currentIndex);
		// 翻页时更新当前图片位置，“保存图片”保存的是正在显示的图片
		activity.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				activity.currentIndex = position;
			}
		});
	}
}

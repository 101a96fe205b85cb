/*
 * Records the guide pages as seen by storing true under navigation_flag, then opens the main
 * activity and finishes the guide so Back does not return to it.
 */
package com.lanmelin.upairs.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 导航页“开始”按钮：记下导航已看过，进入主页面
 */
class NavigationClickListener implements View.OnClickListener {

	final NavigationActivity activity;

	NavigationClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getSharedPreferences("navigation_flag", Context.MODE_PRIVATE).edit()
				.putBoolean("navigation_flag", true).commit();
		activity.startActivity(new Intent(activity, UpairsMainActivity.class));
		activity.finish();
	}
}

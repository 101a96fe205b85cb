/*
 * Base for the app's screens: registers with AppManager in onCreate and hands itself back in
 * onDestroy, and runs every touch through a gesture detector before normal dispatch so a left-edge
 * fling to the right calls onBackPressed unless swipe back is turned off.
 */
package com.lanmelin.upairs.views;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanmelin.upairs.AppManager;

/**
 * <p>Title: BaseActivity</p>
 * <p>Description: 所有页面的基类：注册到AppManager，从左边缘向右滑动返回</p>
 */
public class BaseActivity extends FragmentActivity {

	// 是否允许滑动返回
	private boolean swipeBackEnabled = true;
	// 滑动返回手势
	private GestureDetector swipeDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().pushActivity(this);
		swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
				// A fling to the right that starts at the left edge goes back.
				float edge = getResources().getDisplayMetrics().widthPixels / 10f;
				// With a 1080 px wide screen edge is 108: the touch must start left of x 108,
				// travel over 108 px right, and move faster sideways than vertically.
				if (down != null && down.getX() < edge && up.getX() - down.getX() > edge
						&& Math.abs(velocityX) > Math.abs(velocityY)) {
					onBackPressed();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A recognised fling is swallowed here and never reaches child views.
		if (swipeBackEnabled && swipeDetector.onTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 设置是否允许滑动返回
	 */
	public void setSwipeBackEnabled(boolean enabled) {
		this.swipeBackEnabled = enabled;
	}

	public void findViews() {
	}

	public void loadData() {
	}

	public void bindListeners() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}
}

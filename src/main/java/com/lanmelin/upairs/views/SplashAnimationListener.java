/*
 * Calls jumpToMain on the splash activity once its fade animation ends; start and repeat events
 * are ignored.
 */
package com.lanmelin.upairs.views;

import android.view.animation.Animation;

/**
 * 欢迎页渐隐结束后跳转
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.jumpToMain();
	}
}

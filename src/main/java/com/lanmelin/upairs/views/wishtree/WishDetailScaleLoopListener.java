/*
 * Restarts the stored ScaleAnimation on the activity's praise button each time the observed
 * animation ends; start and repeat events do nothing.
 */
package com.lanmelin.upairs.views.wishtree;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class WishDetailScaleLoopListener implements Animation.AnimationListener {

	final WishDetailActivity activity;
	private final ScaleAnimation animation;
	
	WishDetailScaleLoopListener(WishDetailActivity activity, ScaleAnimation animation) {
		this.activity = activity;
		this.animation = animation;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The parameter shadows the field, so this.animation is required; without it the animation
		// that just ended would be started instead.
		activity.praiseButton.startAnimation(this.animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}

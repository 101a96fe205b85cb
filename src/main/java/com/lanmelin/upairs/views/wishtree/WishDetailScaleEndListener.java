/*
 * When the animation it listens to ends, starts the stored ScaleAnimation on the activity's praise
 * button; start and repeat events are ignored.
 */
package com.lanmelin.upairs.views.wishtree;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class WishDetailScaleEndListener implements Animation.AnimationListener {

	final WishDetailActivity activity;
	private final ScaleAnimation animation;
	
	WishDetailScaleEndListener(WishDetailActivity activity, ScaleAnimation animation) {
		this.activity = activity;
		this.animation = animation;
	}
	
	@Override
	public void onAnimationEnd(Animation endedAnimation) {
		// The ended animation passed in is not used; the stored one is always started, so if both
		// are the same object the button scales repeatedly.
		activity.praiseButton.startAnimation(animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}

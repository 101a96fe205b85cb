/*
 * Starts a fixed scale animation on the activity's favorite icon each time an animation this
 * listener watches ends. Start and repeat events are ignored.
 */
package com.lanmelin.upairs.views.commodity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ScaleLoopListener implements Animation.AnimationListener {
    final CommodityDetailActivity activity;

    private final ScaleAnimation animation;

    ScaleLoopListener(CommodityDetailActivity activity, ScaleAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The stored animation is started, not arg0. If both are the same object, every end starts
        // the next run.
        activity.favoriteIcon.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

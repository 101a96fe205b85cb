/*
 * Whenever a watched animation ends, starts the scale animation given at construction on the
 * favorite icon. Start and repeat callbacks do nothing.
 */
package com.lanmelin.upairs.views.commodity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ScaleRepeatListener implements Animation.AnimationListener {
    final CommodityDetailActivity activity;

    private final ScaleAnimation animation;

    ScaleRepeatListener(CommodityDetailActivity activity,
                        ScaleAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Because the constructor's animation is started rather than arg0, this listener can chain
        // one animation into another, or loop one onto itself.
        activity.favoriteIcon.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

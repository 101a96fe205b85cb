/*
 * Restarts the favorite icon with the scale animation held here each time a watched animation
 * finishes. Start and repeat events are left empty.
 */
package com.lanmelin.upairs.views.commodity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ScaleRestartListener implements Animation.AnimationListener {
    final CommodityDetailActivity activity;

    private final ScaleAnimation animation;

    ScaleRestartListener(CommodityDetailActivity activity,
                         ScaleAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // arg0 is not used; the held animation runs. Attaching this listener to that same
        // animation makes it start again after every end.
        activity.favoriteIcon.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

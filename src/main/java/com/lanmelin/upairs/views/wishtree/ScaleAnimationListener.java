/*
 * Chains animations on WishDetailActivity's praise button: whenever the animation this listener is
 * attached to ends, it starts the ScaleAnimation passed in at construction on praiseButton. Start
 * and repeat events are ignored.
 */
package com.lanmelin.upairs.views.wishtree;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ScaleAnimationListener implements Animation.AnimationListener{

    final WishDetailActivity activity;
    private final ScaleAnimation animation;
    
    ScaleAnimationListener(WishDetailActivity activity,ScaleAnimation animation){
        this.activity = activity;
        this.animation = animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.praiseButton.startAnimation(this.animation);
    }
}

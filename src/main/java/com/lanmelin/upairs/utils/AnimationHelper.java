/*
 * Starts one-off view animations: a linear move, and a scale that overshoots its end size before
 * settling. Both keep their final state.
 */
package com.lanmelin.upairs.utils;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    public void translateView(View target, float fromX, float toX, float fromY, float toY, int duration) {
        TranslateAnimation trans = new TranslateAnimation(fromX, toX, fromY, toY);
        trans.setInterpolator(new LinearInterpolator());
        trans.setDuration(duration);
        // Without fill-after, the view would snap back to its start when the animation ends.
        trans.setFillAfter(true);
        
        target.startAnimation(trans);
    }
    
    public void scaleView(View target, float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, float tension, int duration) {
        ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        // A higher tension gives a bigger overshoot past toX and toY.
        scale.setInterpolator(new OvershootInterpolator(tension));
        scale.setDuration(duration);
        scale.setFillAfter(true);
        
        target.startAnimation(scale);
    }
}

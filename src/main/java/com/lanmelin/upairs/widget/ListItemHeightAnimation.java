/*
 * Animates a list item's height from its current value to a target. Unless the
 * ParallaxScollListView is refreshing, it also winds that list's refreshProgress back toward zero.
 */
package com.lanmelin.upairs.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ListItemHeightAnimation extends Animation {

    final ParallaxScollListView parent;
    View view;

    int startProgress;
    int startHeight;
    int targetHeight;
    int heightDelta;

    /**
     * Start height and start progress are captured here, so the animation should be built just
     * before it is started.
     */
    protected ListItemHeightAnimation(ParallaxScollListView parent, View view, int targetHeight) {
        this.parent = parent;
        this.view = view;
        this.targetHeight = targetHeight;
        startHeight = view.getHeight();
        heightDelta = this.targetHeight - startHeight;
        startProgress = parent.refreshProgress.getProgress();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // 视图高度从当前高度过渡到目标高度，未刷新时进度同步回落
        int newHeight = (int) (targetHeight - heightDelta * (1 - interpolatedTime));
        // Example: start 300, target 100, delta -200. At halfway the height is 100 + 200 * 0.5 =
        // 200, and at the end it is 100.
        view.getLayoutParams().height = newHeight;
        view.requestLayout();

        if(!parent.refreshing) {
            // Example: a start progress of 80 becomes 40 at halfway and 0 at the end.
            parent.refreshProgress.setProgress((int) (startProgress * (1 - interpolatedTime)));
        }
    }
}

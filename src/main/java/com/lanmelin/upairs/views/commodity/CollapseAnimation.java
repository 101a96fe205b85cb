/*
 * Slides a view up out of its LinearLayout while the activity's category container widens, both
 * driven by each frame's interpolated time. The ranges come from the activity's rootHeight and
 * containerWidth fields, so while those are still 0 nothing moves.
 */
package com.lanmelin.upairs.views.commodity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class CollapseAnimation extends Animation {
    final CommoditySearchActivity activity;

    private final View view;

    CollapseAnimation(CommoditySearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        // At the final frame the view is hidden instead of being given the full negative margin,
        // so its margin keeps the last in-between value.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            // The margin runs from 0 toward -rootHeight; rootHeight 400 at time 0.5 gives -200.
            params.topMargin = -(int) (activity.rootHeight * interpolatedTime);
            view.requestLayout();
        }

        // Container width grows from 0 to containerWidth on every frame, the last one included.
        activity.categoryContainer.getLayoutParams().width = (int) (activity.containerWidth * interpolatedTime);
        activity.categoryContainer.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the animation framework that layout bounds change, since the margin
        // and width edits resize views.
        return true;
    }
}

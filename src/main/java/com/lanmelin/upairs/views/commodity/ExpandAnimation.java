package com.lanmelin.upairs.views.commodity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 弹开动画
 */
class ExpandAnimation extends Animation {
    final CommoditySearchActivity activity;

    private final View view;

    ExpandAnimation(CommoditySearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        // topMargin runs from -rootHeight to 0; with rootHeight 400 at time 0.25 it is -300.
        params.topMargin = -activity.rootHeight
                + (int) (activity.rootHeight * interpolatedTime);
        view.requestLayout();

        // The container is hidden only when the time is exactly 1; before that its width shrinks
        // from containerWidth toward 0.
        if (interpolatedTime == 1.0f) {
            activity.categoryContainer.setVisibility(View.GONE);
        } else {
            activity.categoryContainer.getLayoutParams().width = activity.containerWidth
                    - (int) (activity.containerWidth * interpolatedTime);
            activity.categoryContainer.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

package com.lanmelin.upairs.views.commodity;

import android.view.View;
import android.view.ViewTreeObserver;

class SearchLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CommoditySearchActivity activity;

    SearchLayoutPreDrawListener(CommoditySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // 首次绘制前记录尺寸并隐藏分类容器
        if (!activity.measured) {
            // rootHeight takes the root layout's height and containerWidth the container's width; the
            // animations use them as ranges.
            activity.rootHeight = activity.rootLayout.getMeasuredHeight();
            activity.containerWidth = activity.categoryContainer.getMeasuredWidth();
            activity.categoryContainer.setVisibility(View.GONE);
            activity.measured = true;
        }
        // True lets the frame draw.
        return true;
    }
}

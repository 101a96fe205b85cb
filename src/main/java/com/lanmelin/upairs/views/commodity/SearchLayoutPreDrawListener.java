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
        if (!activity.expanded) {
            // listWidth takes the root layout's height and listHeight the container's width; the
            // animations use them as ranges.
            activity.listWidth = activity.rootLayout.getMeasuredHeight();
            activity.listHeight = activity.categoryContainer.getMeasuredWidth();
            activity.categoryContainer.setVisibility(View.GONE);
            activity.expanded = true;
        }
        // True lets the frame draw.
        return true;
    }
}

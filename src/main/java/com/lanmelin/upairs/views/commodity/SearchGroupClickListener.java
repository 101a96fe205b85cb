/*
 * Opens and closes category groups on click, remembering the last clicked group in
 * activity.selectedPosition, where -1 means no group yet.
 */
package com.lanmelin.upairs.views.commodity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 点击父节点时展开或收起分组，同一时间只展开一个分组
 */
class SearchGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CommoditySearchActivity activity;

    SearchGroupClickListener(CommoditySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
                                long id) {
        boolean isExpanded = activity.categoryList.isGroupExpanded(groupPosition);
        // Example: with group 2 selected, clicking 5 collapses 2 and expands 5; clicking 5 again
        // collapses it, and a third click expands it.
        if (activity.selectedPosition == -1) {
            activity.categoryList.expandAnimated(groupPosition);
        } else if (activity.selectedPosition != groupPosition) {
            activity.categoryList.collapseAnimated(activity.selectedPosition);
            activity.categoryList.expandAnimated(groupPosition);
        } else {
            if (isExpanded) {
                activity.categoryList.collapseAnimated(groupPosition);
            } else {
                activity.categoryList.expandAnimated(groupPosition);
            }
        }
        activity.selectedPosition = groupPosition;
        // Returning true marks the click consumed, so the list's own expand and collapse do not
        // run on top of the animated ones.
        return true;
    }
}

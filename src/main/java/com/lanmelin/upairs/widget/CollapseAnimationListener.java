/*
 * Completes a group collapse once its animation ends: the adapter's expanded record and the list's
 * real state are updated together, then the adapter is notified to rebuild rows. The group's
 * stored animated height goes back to -1 and the animating view's tag to 0.
 */
package com.lanmelin.upairs.widget;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * 收起动画结束：分组退出动画状态并真正收起，清除记录的动画高度
 */
class CollapseAnimationListener implements Animation.AnimationListener {

	final AnimatedExpandableListAdapter adapter;
	private final int groupPosition;
	private final ExpandableListView listView;
	private final GroupInfo groupInfo;
	private final AnimatingView animatingView;

	CollapseAnimationListener(AnimatedExpandableListAdapter adapter, int groupPosition,
			ExpandableListView listView, GroupInfo groupInfo, AnimatingView animatingView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.listView = listView;
		this.groupInfo = groupInfo;
		this.animatingView = animatingView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.clearGroupExpanded(groupPosition);
		listView.collapseGroup(groupPosition);
		adapter.notifyDataSetChanged();
		groupInfo.animatedHeight = -1;
		animatingView.setTag(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

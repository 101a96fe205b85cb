/*
 * End hook for a group's expand animation, holding the adapter, the group position and the
 * placeholder view it animated; only the end callback does any work, and the other two are empty.
 */
package com.lanmelin.upairs.widget;

import android.view.animation.Animation;

/**
 * 展开动画结束：分组退出动画状态，列表换回真实子项
 */
class ExpandAnimationListener implements Animation.AnimationListener {

	final AnimatedExpandableListAdapter adapter;
	private final int groupPosition;
	private final AnimatingView animatingView;

	/**
	 * All three values are fixed when the animation is set up and are read once, when it ends.
	 */
	ExpandAnimationListener(AnimatedExpandableListAdapter adapter, int groupPosition, AnimatingView animatingView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.animatingView = animatingView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.clearGroupExpanded(groupPosition);
		adapter.notifyDataSetChanged();
		// 清除“已开始展开”的标记，占位控件复用时可再次开始动画
		animatingView.setTag(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

/*
 * An Animation that resizes a view's layout height linearly on every frame and writes each
 * intermediate height into the shared GroupInfo, so a reverse animation can start from wherever
 * this one stopped.
 */
package com.lanmelin.upairs.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把view的高度从from渐变到to，并把当前高度记入分组状态（中途收起时从这里开始）
 */
class ExpandAnimation extends Animation {

	private final View view;
	private final int from;
	private final int delta;
	private final GroupInfo groupInfo;

	ExpandAnimation(View view, int from, int to, GroupInfo groupInfo) {
		this.view = view;
		this.from = from;
		this.delta = to - from;
		this.groupInfo = groupInfo;
		view.getLayoutParams().height = from;
		view.requestLayout();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Linear step from the start height; e.g. from 0 to 300 at interpolatedTime 0.5 gives 0 +
		// (int)(300 * 0.5) = 150.
		int height = from + (int) (delta * interpolatedTime);
		view.getLayoutParams().height = height;
		groupInfo.animatedHeight = height;
		view.requestLayout();
	}
}

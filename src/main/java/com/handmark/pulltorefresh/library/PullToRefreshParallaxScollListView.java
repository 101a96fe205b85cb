/*
 * Wraps a ParallaxScollListView in the pull-to-refresh base class: the base obtains its inner list
 * from createRefreshableView and is told that pulling runs on the vertical axis.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmelin.upairs.widget.ParallaxScollListView;

/**
 * 下拉刷新包装的ParallaxScollListView（收藏页）：列表本身带视差头部
 */
public class PullToRefreshParallaxScollListView extends PullToRefreshAdapterViewBase<ParallaxScollListView> {

	public PullToRefreshParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ParallaxScollListView createRefreshableView(Context context, AttributeSet attrs) {
		// The inner list receives the same attributes as the outer widget, so attributes set in
		// the layout also apply to it.
		ParallaxScollListView listView = new ParallaxScollListView(context, attrs);
		// 与PullToRefreshListView一样，内部列表使用android.R.id.list，不沿用外层控件的id
		listView.setId(android.R.id.list);
		return listView;
	}
}

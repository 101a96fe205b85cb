/*
 * Decides on each touch who scrolls: on down it blocks the parent from intercepting, and on each
 * move it keeps blocking only while horizontal travel since down is at least the vertical travel.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 商品详情头部的图片翻页：位于列表头部中，横向滑动时不让外层列表拦截，竖向滑动仍交给列表
 */
public class CommodityDetailViewPager extends ViewPager {

	private float downX;
	private float downY;

	public CommodityDetailViewPager(Context context) {
		super(context);
	}

	public CommodityDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: 30 px sideways and 10 px down keeps the pager in control; 10 sideways and
			// 30 down lets the parent take over. Ties count as horizontal.
			boolean horizontal = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
			getParent().requestDisallowInterceptTouchEvent(horizontal);
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}

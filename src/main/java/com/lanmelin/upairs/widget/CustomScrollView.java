/*
 * Scroll view that intercepts a touch only when both the standard ScrollView check and a
 * GestureDetector using ScrollGestureListener accept it.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义滚动视图
 */
public class CustomScrollView extends ScrollView {

	/** 手势探测器 */
	private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener(this));

	boolean canIntercept = true;

	/**
	 * 构造
	 */
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Every ACTION_UP sets canIntercept back to true.
			canIntercept = true;
		}
		// super runs first; because && short-circuits, the detector sees only events the
		// ScrollView itself would intercept.
		if (super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev)) {
			return true;
		} else {
			return false;
		}
	}

}

/*
 * A ViewPager that passes every touch to a ScaleGestureDetector and scales the current page's view
 * about its center. While a second finger is down or the scale is above 1, it claims the touch
 * stream for itself, so ViewPager's own paging only sees touches again at scale 1.
 */
package com.lanmelin.upairs.widget.zoomimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 可双指缩放的图片翻页：两指缩放当前页（1到3倍），放大时不翻页，缩回原大小后恢复翻页；
 * 翻到别的页时当前页恢复原大小
 */
public class ImageViewTouchViewPager extends ViewPager {

	private static final float MAX_SCALE = 3f;

	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private View scaledPage;

	public ImageViewTouchViewPager(Context context) {
		this(context, null);
	}

	public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				View page = currentPage();
				if (page == null) {
					return false;
				}
				// A different page under the fingers first resets the previous one, so at most one
				// page is scaled.
				if (page != scaledPage) {
					resetScale();
					scaledPage = page;
				}
				// Factors accumulate and are clamped to 1..3; e.g. 2.5 times a factor of 1.5 is
				// 3.75, which is kept at 3.
				scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				page.setScaleX(scale);
				page.setScaleY(scale);
				return true;
			}
		});
	}

	/**
	 * 当前显示的页：左边缘与滚动位置对齐的子控件
	 */
	private View currentPage() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The page whose left edge equals the scroll offset is the one fully shown; during a
			// swipe no child matches, so no scaling happens.
			if (child.getLeft() == getScrollX()) {
				return child;
			}
		}
		return null;
	}

	private void resetScale() {
		if (scaledPage != null) {
			scaledPage.setScaleX(1f);
			scaledPage.setScaleY(1f);
		}
		scaledPage = null;
		scale = 1f;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector must see every event, intercepted or not, to follow a pinch from its first
		// finger.
		scaleDetector.onTouchEvent(ev);
		if (ev.getPointerCount() > 1 || scale > 1f) {
			// 缩放中或已放大：事件交给onTouchEvent缩放，不翻页
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		if (ev.getPointerCount() > 1 || scale > 1f) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setCurrentItem(int item) {
		// Reset before switching, so the page being left does not stay enlarged.
		resetScale();
		super.setCurrentItem(item);
	}
}

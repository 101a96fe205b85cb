/*
 * Lays children out left to right in rows and wraps when the next child would cross the right
 * padding, with one density-scaled gap between items and between rows. onMeasure and onLayout run
 * the same wrapping walk, so they must stay in step, or children land outside the measured height.
 * animateRemove slides the items that follow a removed tag on its row.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * 已选标签的流式布局：子控件从左到右排列，一行放不下时换行
 */
public class TagEditViewGroup extends ViewGroup {

	private static final int ANIMATION_DURATION = 200;

	// 子控件之间的间距（像素）
	private int spacing;

	public TagEditViewGroup(Context context) {
		super(context);
		init(context);
	}

	public TagEditViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 5 dp rounded to pixels, e.g. 10 px at density 2.
		spacing = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxRight = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// A child may be as wide as the group but no wider, and it chooses its own height.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			// Wraps only when the row already holds something, so a child wider than the row gets
			// a row of its own instead of leaving an empty one. E.g. with width 300, no padding
			// and spacing 10, two 120 px children bring x to 260; a third needs 380 > 300, so it
			// wraps.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Height is the rows finished so far plus the last row and the bottom padding; resolveSize
		// honors an exact or at-most limit from the parent.
		setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 以自身为坐标系：从0排到宽度
		int maxRight = (r - l) - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The same wrap rule as in onMeasure, so each child lands where its height was
			// counted.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	/**
	 * 在移除第index个子控件之前调用：同一行后面的标签将左移width，这里让它们从原位置滑过去
	 */
	public void animateRemove(int index, int width) {
		View removed = getChildAt(index);
		for (int i = index + 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only children on the removed item's row are animated; the loop stops at the first
			// child with a different top.
			if (child.getTop() != removed.getTop()) {
				break;
			}
			// Each child is drawn starting width plus spacing to the right, where it sat before
			// the removal, and slides to 0. The animation changes only drawing, so the child must
			// be removed afterwards for the layout to actually shift.
			TranslateAnimation slide = new TranslateAnimation(width + spacing, 0, 0, 0);
			slide.setDuration(ANIMATION_DURATION);
			child.startAnimation(slide);
		}
	}
}

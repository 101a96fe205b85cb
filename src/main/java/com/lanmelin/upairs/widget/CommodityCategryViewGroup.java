/*
 * Lays out category items in a grid of three columns. setData rebuilds the children from a list.
 * onMeasure measures each child unconstrained and splits the spare width into the gaps between
 * columns. onLayout then places child i in column i % 3 and row i / 3. A 30 dp row spacing sits
 * above the first row, between rows and below the last, and the total height uses the last visible
 * child's measured size for every row.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanmelin.upairs.bean.CommodityCategryBean.Child;
import com.lanmelin.upairs.utils.DisplayUtils;

import java.util.List;

public class CommodityCategryViewGroup extends ViewGroup {

	Context context;
	private int columnCount = 3;
	/**
	 * Computed in onMeasure and read in onLayout, so measurement must happen before layout.
	 */
	private int columnGap;// 列间距
	private int rowSpacing;// 行间距

	public CommodityCategryViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rowSpacing = DisplayUtils.dipToPx(this.context, 30f);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count;// 子View数量
		count = this.getChildCount();

		if (count == 0) {
			return;
		}

		for (int i = 0; i < count; i++) {
			View childView = this.getChildAt(i);
			if (childView.getVisibility() == View.GONE) {
				continue;
			}
			int viewWidth = childView.getMeasuredWidth();
			int viewHeight = childView.getMeasuredHeight();

			// GONE children are skipped but still hold their grid index. E.g. 320 px children with
			// a 40 px gap put child 4 in column 1 at x = 360 and in row 1 at y = 2 * spacing +
			// height.
			int positionX = (viewWidth + columnGap) * (i % columnCount);
			int positionY = rowSpacing * (i / columnCount + 1) + viewHeight * (i / columnCount);

			childView.layout(positionX, positionY, positionX + viewWidth, positionY + viewHeight);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count;// 子View数量
		count = this.getChildCount();
		int childWidth = 0;
		int childHeight = 0;
		for (int i = 0; i < count; i++) {
			View childView = this.getChildAt(i);
			if (childView.getVisibility() == View.GONE) {
				continue;
			}
			// measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural size
			// regardless of this view's width.
			childView.measure(0, 0);
			childWidth = childView.getMeasuredWidth();
			childHeight = childView.getMeasuredHeight();
		}

		int rowCount = 0;// 行数

		// Spare width split into two gaps, e.g. width 1080 with 320 px items gives (1080 - 960) /
		// 2 = 60; items wider than a third of the width make it negative.
		columnGap = (viewWidth - childWidth * columnCount) / (columnCount - 1);
		// Rows round up and count GONE children too: 7 items give 3 rows, so height = 3 *
		// childHeight + 4 * rowSpacing.
		rowCount = count / columnCount;
		if (count % columnCount != 0) {

			rowCount += 1;

		}

		int viewHeight = childHeight * rowCount + rowSpacing * (rowCount + 1);

		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * A null or empty list leaves the current children in place; otherwise every child is replaced
	 * by one item per entry, each with a click listener carrying that entry's id and name.
	 */
	public void setData(List<Child> childList) {
		if (childList == null) {
			return;
		}
		if (childList.size() == 0) {
			return;
		}

		this.removeAllViews();

		for (int i = 0; i < childList.size(); i++) {
			final CommodityCategryViewGroupItemLayout view = new CommodityCategryViewGroupItemLayout(context);
			view.setChildName(childList.get(i).childName);

			final String id = childList.get(i).childId;

			final String name = childList.get(i).childName;
			view.setOnClickListener(new CategoryItemClickListener(this, id, name));

			this.addView(view);
		}

	}

}

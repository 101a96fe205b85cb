/*
 * Arranges item views in a two-column grid with equal gaps, and fills it from either a list of
 * Commodity objects or an array of image URLs. onMeasure works out the gap from the total width
 * and the child size and stores it in spacing. onLayout then reads spacing to place each child, so
 * it relies on a measure pass having run first.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanmelin.upairs.bean.commodity.Commodity;

import java.util.ArrayList;
import java.util.List;

public class WishDetailListItemPicViewGroup extends ViewGroup{
	Context context;
	private int spacing;
	
	public WishDetailListItemPicViewGroup(Context context) {
		super(context);
		this.context = context;
	}

	public WishDetailListItemPicViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		
		if (0 == childCount) {
			return ;
		}
		
		// two columns, laid out row by row with equal spacing
		for (int i = 0; i < childCount; i ++) {
			View view = getChildAt(i);
			
			if (view.getVisibility() == View.GONE) {
				continue;
			}
			
			int measuredWidth = view.getMeasuredWidth();
			int measuredHeight = view.getMeasuredHeight();
			
			// The column is i % 2 and the row is i / 2. For example, with spacing 40 and a 300 by
			// 300 child, i = 3 gives x = 40 + 340 = 380 and y = 40 + 340 = 380.
			int childX = spacing + (spacing + measuredWidth) * (i % 2);
			int childY = spacing + (spacing + measuredHeight) * (i / 2);
			
			view.layout(childX, childY, childX + measuredWidth, childY + measuredHeight);
		}
			
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int totalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int childCount = getChildCount();

		int measuredWidth = 0;
		int measuredHeight = 0;

		for (int i = 0; i < childCount; i ++) {
			View child = getChildAt(i);

			if (child.getVisibility() == View.GONE) {
				continue;
			}

			// The children are measured with unspecified specs. The width and height that are kept
			// come from the last visible child and are used for every cell.
			child.measure(0, 0);
			measuredWidth = child.getMeasuredWidth();
			measuredHeight = child.getMeasuredHeight();
		}

		// There are three equal gaps: left, middle and right. For example, a total width of 720
		// and a child width of 300 give (720 - 600) / 3 = 40.
		spacing = (totalWidth - 2 * measuredWidth) / 3;

		int rows = 0;
		rows = childCount / 2;
		// Rounds up, so 5 children make 3 rows. The height is one top gap plus one cell and one
		// gap for each row.
		rows = (childCount % 2) != 0 ? rows + 1 : rows;

		setMeasuredDimension(totalWidth, spacing + rows * (measuredHeight + spacing));
	}
	
	public void setCommodityData(List<Commodity> dataList) {
		// An empty list returns here and leaves the current children in place.
		if (0 == dataList.size()) {
			return;
		}
		
		removeAllViews();
		
		for (int i = 0; i < dataList.size(); i++) {
			final WishDetailItemPicLayout picLayout = new WishDetailItemPicLayout(context);
			final Commodity commodity = dataList.get(i);
			
			picLayout.setImageUrl(commodity.cover);
			picLayout.setRotateViewVisiable(true);
			
			// Type "1" items get the crowdfunding label and no click listener.
			if (commodity.type.equals("1")) {
				picLayout.setRotateText("众   筹");
			} else {
				picLayout.setRotateText("商   品");
				picLayout.setOnClickListener(new CommodityClickListener(WishDetailListItemPicViewGroup.this, commodity));
			}
			
			addView(picLayout);
		}
		
		requestLayout();
	}
	
	public void setImageData(String[] dataList) {
		if (dataList == null) {
			return;
		}
		
		removeAllViews();
		
		ArrayList<String> mImageList = new ArrayList<String>();
		
		for (int i = 0; i < dataList.length; i ++) {
			final WishDetailItemPicLayout picLayout = new WishDetailItemPicLayout(context);
			picLayout.setRotateViewVisiable(false);
			
			final int index = i;
			String imageUrl = dataList[i];
			picLayout.setImageUrl(imageUrl);
			
			mImageList.add(imageUrl);
			
			// Each listener gets the same list instance, which keeps growing as the loop adds
			// URLs, along with its own position.
			picLayout.setOnClickListener(new DetailImageClickListener(WishDetailListItemPicViewGroup.this, mImageList, index));
			addView(picLayout);
		}
		
		requestLayout();
	}
}

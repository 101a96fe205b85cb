/*
 * Paints a stack of already-measured views, each followed by a divider, clipped to its own current
 * size, without adding them as real children.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组展开或收起时代替其子项的占位控件：把已测量的子项和分割线依次画出来，
 * 自身高度由ExpandAnimation逐帧改变，超出部分被裁掉
 */
class AnimatingView extends View {

	private final List<View> views = new ArrayList<View>();
	private Drawable divider;
	private int dividerWidth;
	private int dividerHeight;

	AnimatingView(Context context) {
		super(context);
	}

	void clearViews() {
		views.clear();
	}

	void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
		this.divider = divider;
		this.dividerWidth = dividerWidth;
		this.dividerHeight = dividerHeight;
	}

	/**
	 * child须已测量
	 */
	void addChildView(View child) {
		// Lays the child out at the origin so draw renders it at its measured size; dispatchDraw
		// then translates the canvas to its slot.
		child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		views.add(child);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		int top = 0;
		for (View child : views) {
			canvas.save();
			canvas.translate(0, top);
			child.draw(canvas);
			canvas.restore();
			top += child.getMeasuredHeight();
			if (divider != null) {
				divider.setBounds(0, top, dividerWidth, top + dividerHeight);
				divider.draw(canvas);
			}
			// Divider height is advanced even with no divider drawable. Example: two children 100
			// px high with a 2 px divider put the second at top 102; drawing stops once top passes
			// the view height.
			top += dividerHeight;
			if (top > getHeight()) {
				break;
			}
		}
		canvas.restore();
	}
}

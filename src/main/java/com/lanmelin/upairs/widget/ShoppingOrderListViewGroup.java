/*
 * Rebuilds a horizontal row of square network images from an order's products, one per product.
 * Each image's size and gap come from dp constants converted to pixels at the current screen
 * density.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean;

import java.util.List;

/**
 * 订单列表项中的商品封面，横向排成一行，超出宽度的不显示
 */
public class ShoppingOrderListViewGroup extends LinearLayout {

	// 封面边长和间距（dp）
	private static final int ICON_SIZE_DP = 60;
	private static final int ICON_SPACING_DP = 5;

	public ShoppingOrderListViewGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ShoppingOrderListViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 列表项复用时先清空上一张订单的封面
	 */
	public void setIcons(List<ShoppingOrderBean.Product> products) {
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 60 dp gives
		// 90.5 → 90 px and 5 dp gives 8.0 → 8 px.
		int size = (int) (ICON_SIZE_DP * density + 0.5f);
		int spacing = (int) (ICON_SPACING_DP * density + 0.5f);
		// An empty list leaves the row empty.
		for (ShoppingOrderBean.Product product : products) {
			CustomSquareNetworkImageView icon = new CustomSquareNetworkImageView(getContext());
			// The default image shows until the cover URL has loaded.
			icon.setDefaultImage(true);
			LayoutParams params = new LayoutParams(size, size);
			// The gap is a right margin on every icon, so the last icon carries it too.
			params.rightMargin = spacing;
			addView(icon, params);
			icon.setImageUrl(product.cover, UpairsApplication.getInstance().imageLoader);
		}
	}
}

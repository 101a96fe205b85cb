/*
 * One order row that inflates item_multi_order_commodity into itself and looks up its five child
 * views once. The setters then write directly into those views, so every setter must be called
 * again each time the row shows a different product.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;

/**
 * 订单中的一行商品：封面、标题、款式、单价和数量
 */
public class ShoppingMultiOrderCommodityItem extends LinearLayout {

	private CustomSquareNetworkImageView coverView;
	private TextView titleView;
	private TextView styleView;
	private TextView priceView;
	private TextView countView;

	public ShoppingMultiOrderCommodityItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_multi_order_commodity, this);
		coverView = (CustomSquareNetworkImageView) findViewById(R.id.iv_multi_order_cover);
		titleView = (TextView) findViewById(R.id.tv_multi_order_title);
		styleView = (TextView) findViewById(R.id.tv_multi_order_style);
		priceView = (TextView) findViewById(R.id.tv_multi_order_price);
		countView = (TextView) findViewById(R.id.tv_multi_order_count);
	}

	public void setCover(String url) {
		// The cover loads through the imageLoader that the application instance shares with other
		// views.
		coverView.setImageUrl(url, UpairsApplication.getInstance().imageLoader);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setStyle(String style) {
		styleView.setText(style);
	}

	public void setPrice(String price) {
		// Price and count arrive already formatted and only get a prefix; e.g. a count of "2"
		// shows as X2.
		priceView.setText("\uffe5" + price);
	}

	public void setCount(String count) {
		countView.setText("X" + count);
	}
}

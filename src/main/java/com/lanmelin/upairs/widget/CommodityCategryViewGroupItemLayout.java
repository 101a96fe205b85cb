/*
 * One grid cell: both constructors inflate the category item layout into this LinearLayout and
 * keep its name TextView so setChildName can set the label.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;

public class CommodityCategryViewGroupItemLayout extends LinearLayout {
	private Context context;
	private TextView nameView;

	public CommodityCategryViewGroupItemLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CommodityCategryViewGroupItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating with this view as root attaches the layout's views directly under it, which is
		// why the id lookup below finds the name view.
		LayoutInflater.from(context).inflate(R.layout.layout_commodity_categry_item, this);
		nameView = (TextView) findViewById(R.id.id_categry_name);
	}

	public void setChildName(String name) {
		nameView.setText(name);

	}

}

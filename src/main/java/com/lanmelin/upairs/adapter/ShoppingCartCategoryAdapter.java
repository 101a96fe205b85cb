/*
 * Shows one row per cart group as an order summary: a numbered title, the nickname of the first
 * product's user, the product count and the group total. The rows have no click handling, and
 * getItem returns null for every position.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.order.ShoppingCartCategry;
import com.lanmelin.upairs.utils.ViewFinder;

import java.util.ArrayList;

public class ShoppingCartCategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ShoppingCartCategry> categories = new ArrayList<ShoppingCartCategry>();

	public ShoppingCartCategoryAdapter(Context context, ArrayList<ShoppingCartCategry> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		categories = data;
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_order,null);
		}
		TextView tvTitle = (TextView) ViewFinder.findView(view,R.id.tv_order_title);
		TextView tvNickname = (TextView) ViewFinder.findView(view,R.id.tv_order_nickname);
		TextView tvCount = (TextView) ViewFinder.findView(view, R.id.tv_order_commodity_count);
		TextView tvTotal = (TextView) ViewFinder.findView(view, R.id.tv_order_total);
		ShoppingCartCategry category = categories.get(position);
		// Orders are numbered from 1, so position 0 is shown as order 1.
		tvTitle.setText("订单 " + (position + 1));
		// Each group's listPro must hold at least one product, since the name is read from element
		// 0.
		tvNickname.setText(category.listPro.get(0).user.nickName);
		// Appending an empty string turns the size into text; passing the int alone would make
		// TextView treat it as a resource id.
		tvCount.setText(category.listPro.size()+"");
		tvTotal.setText("￥" + category.total);
		return view;
	}
}

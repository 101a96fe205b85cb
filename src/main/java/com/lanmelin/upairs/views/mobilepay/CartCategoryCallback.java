/*
 * Handles the reply to a shipping-cost request for one group of cart items, one callback per
 * group. A reply with a price stores it as the group's fee and computes the group total. The group
 * is then added to a list that all the groups' callbacks share. Once the activity's shared counter
 * reaches the number of groups, the counter is reset and the multi-order screen opens with that
 * list.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.content.Intent;

import com.android.volley.Response.Listener;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.bean.order.ShoppingCartCategry;

import java.util.ArrayList;

class CartCategoryCallback implements Listener<BaseData> {

	private final ArrayList selectedList;
	private final ShoppingCartCategry category;
	final ShoppingCartListActivity activity;

	CartCategoryCallback(ShoppingCartListActivity activity, final ShoppingCartCategry categry, final ArrayList list) {
		this.activity = activity;
		category = categry;
		selectedList = list;
	}

	@Override public void onResponse(BaseData result) {
		if (result.data != null && result.data.price != null) {
			// shippingDoneCount counts answered groups. A reply without a price is not counted.
			activity.shippingDoneCount++;
			category.fee = result.data.price;
			float total = 0.0f;
			for (int i = 0; i < category.listPro.size(); i++) {
				ShoppingCart cart = category.listPro.get(i);
				// 一个分类的商品总价就是商品1*1 + 商品2*2 + ... + 运费
				total += Float.valueOf(cart.count) * Float.valueOf(cart.price);
			}
			if (category.fee != null) {
				total += Float.valueOf(category.fee);
			}
			// Stored rounded to cents, as String.valueOf of a float.
			category.total = String.valueOf(Math.round(total * 100) / 100f);
			selectedList.add(category); // 把类别加入的集合中
			// Example: with three groups, the third priced reply opens the next screen. Resetting
			// to 0 lets a later checkout count from zero again.
			if (activity.shippingDoneCount == activity.cartsByBusiness.size()) {
				activity.shippingDoneCount = 0;
				Intent intent = new Intent(activity, ShoppingMultiOrderActivity.class);
				intent.putExtra("selected_commodity", selectedList);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.bottom_to_middle, R.anim.middle_to_top);
			}
		}
	}
}

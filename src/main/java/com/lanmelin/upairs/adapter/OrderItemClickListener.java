/*
 * Handles clicks on one order row from ShoppingOrderAdapter by opening OrderDetailActivity with
 * the order in the "order" extra and a slide-from-right transition.
 */
package com.lanmelin.upairs.adapter;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean;
import com.lanmelin.upairs.views.mobilepay.OrderDetailActivity;
import com.lanmelin.upairs.views.mobilepay.OrderListActivity;

class OrderItemClickListener
  implements View.OnClickListener
{
  final ShoppingOrderAdapter adapter;
  private final ShoppingOrderBean order;
  
  OrderItemClickListener(ShoppingOrderAdapter adapter, ShoppingOrderBean order)
  {
	this.adapter = adapter;
	this.order = order;
  }
  
  public void onClick(View view)
  {
	Intent intent = new Intent(this.adapter.context, OrderDetailActivity.class);
	intent.putExtra("order", this.order);
	// The context is cast to OrderListActivity for the transition, so the adapter must be hosted
	// by that screen.
	this.adapter.context.startActivity(intent);
	((OrderListActivity) this.adapter.context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }
}

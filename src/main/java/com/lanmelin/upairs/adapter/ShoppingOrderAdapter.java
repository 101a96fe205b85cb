/*
 * Draws one list row per shopping order, showing the shop nickname, order number, a coloured
 * status label, total price, date and product icons. bindOrderStatus turns the order, payment and
 * shipping status codes into the label text and colour. Each row gets an OrderItemClickListener
 * that opens that order's detail screen.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean;
import com.lanmelin.upairs.utils.DateUtil;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.ShoppingOrderListViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderAdapter
  extends BaseAdapter
{
  private List<ShoppingOrderBean> orders = new ArrayList<ShoppingOrderBean>();
  
  Context context;
  private LayoutInflater inflater;
  
  public ShoppingOrderAdapter(Context context, List<ShoppingOrderBean> orders)
  {
	this.context = context;
	this.inflater = LayoutInflater.from(this.context);
	this.orders = orders;
  }
  
  private void bindOrderStatus(ShoppingOrderBean item, TextView statusView)
  {
	// Status codes are compared as strings. Order status 0 and 3 share one colour. Status 1
	// depends on payment status 0, or on payment status 2 combined with shipping status 0 or 2.
	// Status 2 has its own label. Any other combination leaves the view's text and colour as they
	// were.
	if (item.orderStatus.equals("0"))
	{
	  statusView.setTextColor(this.context.getResources().getColor(R.color.mobile_pay_order_status_color_5));
	  statusView.setText("未确认");
	}
	else if (item.orderStatus.equals("1"))
	{
	  if (item.paymentStatus.equals("0"))
	  {
		statusView.setTextColor(this.context.getResources().getColor(R.color.mobile_pay_order_status_color_1));
		statusView.setText("待付款");
	  }
	  else if (item.paymentStatus.equals("2"))
	  {
		if (item.shippingStatus.equals("0"))
		{
		  statusView.setTextColor(this.context.getResources().getColor(R.color.mobile_pay_order_status_color_2));
		  statusView.setText("待发货");
		}
		else if (item.shippingStatus.equals("2"))
		{
		  statusView.setTextColor(this.context.getResources().getColor(R.color.mobile_pay_order_status_color_3));
		  statusView.setText("待收货");
		}
	  }
	}
	else if (item.orderStatus.equals("2"))
	{
	  statusView.setTextColor(this.context.getResources().getColor(R.color.mobile_pay_order_status_color_4));
	  statusView.setText("待评价");
	}
	else if (item.orderStatus.equals("3"))
	{
	  statusView.setTextColor(this.context.getResources().getColor(R.color.mobile_pay_order_status_color_5));
	  statusView.setText("已取消");
	}
  }
  
  public int getCount()
  {
	// A null list counts as empty.
	return this.orders == null ? 0 : this.orders.size();
  }
  
  public Object getItem(int position)
  {
	return null;
  }
  
  public long getItemId(int position)
  {
	return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
	View view = convertView;
	if (view == null) {
	  view = this.inflater.inflate(R.layout.list_item_shopping_order, null);
	}
	TextView nickView = ViewFinder.findView(view, R.id.tv_order_shop_name);
	TextView orderView = ViewFinder.findView(view, R.id.tv_order_num);
	TextView statusView = ViewFinder.findView(view, R.id.tv_order_status);
	ShoppingOrderListViewGroup listGroup = ViewFinder.findView(view, R.id.vg_shopping_order_list_item);
	TextView priceView = ViewFinder.findView(view, R.id.tv_order_total);
	TextView dateView = ViewFinder.findView(view, R.id.tv_order_date);
	
	ShoppingOrderBean item = this.orders.get(position);
	// A fixed fallback name is shown when the order has no user or the user has no nickname.
	if (item.user != null) {
	  nickView.setText(item.user.nickName != null ? item.user.nickName : "幸福胶囊");
	} else {
	  nickView.setText("幸福胶囊");
	}
	orderView.setText(item.orderSn);
	
	bindOrderStatus(item, statusView);
	
	priceView.setText("￥" + item.price);
	// item.date is converted with Long.valueOf and formatted by DateUtil with the pattern
	// yyyy-MM-dd.
	dateView.setText(DateUtil.getInstance().formatLong(Long.valueOf(item.date).longValue(), "yyyy-MM-dd"));
	
	// The order's product list is handed to the custom view group that draws its icons.
	listGroup.setIcons(item.listPro);
	
	// A new listener on every bind holds this row's order.
	view.setOnClickListener(new OrderItemClickListener(this, item));
	
	return view;
  }
}

/*
 * Serializable order record with order and payment serial numbers, the user, delivery details,
 * three status strings, money fields and a list of Product lines.
 */
package com.lanmelin.upairs.bean.order;

import com.lanmelin.upairs.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class ShoppingOrderBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String orderSn;
	public String paymentSn;
	public String date;
	public UserBean user;
	public String consignee;
	public String address;
	public String phone;
	public String paymentStatus;
	public String shippingStatus;
	public String orderStatus;
	public String price;
	public String fee;
	public String coupons;
	public String memo;
	public List<Product> listPro;
	
	/**
	 * This Product is a non-static inner class that holds its enclosing ShoppingOrderBean and
	 * differs from Order.Product in its fields.
	 */
	public class Product implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		public String style;
		public String price;
		public String cover;
		public String title;
		public String quantity;
	}
}

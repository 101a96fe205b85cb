/*
 * Serializable order record with member, consignee, address, contact and money fields, all
 * strings, plus a list of Product items.
 */
package com.lanmelin.upairs.bean.order;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String member;
	public String businessMember;
	public String consignee;
	public String address;
	public String zipCode;
	public String phone;
	public String freight;
	public String price;
	public String fee;
	public String coupons;
	public String memo;
	public String couponCode;
	public List<Product> orderItems;
	
	/**
	 * A non-static inner class, separate from ShoppingOrderBean.Product, whose instances each hold
	 * their enclosing Order.
	 */
	public class Product implements Serializable {

		private static final long serialVersionUID = 1L;
		
		public String quantity;
		public String sn;
	}
}

package com.lanmelin.upairs.bean.order;

import com.lanmelin.upairs.bean.UserBean;

import java.io.Serializable;

/**
 * Serializable record for one cart line: product id, sn, cover, title, style, price, count and
 * inventory as strings, plus a UserBean.
 */
public class ShoppingCart implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String productId;
	public String sn;
	public String cover;
	public String title;
	public String style;
	public String price;
	public String count;
	public String inventory;
	public UserBean user;
	/**
	 * Starts true, so each new item begins selected.
	 */
	public boolean isSelect = true;
}

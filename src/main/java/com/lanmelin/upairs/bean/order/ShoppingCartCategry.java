/*
 * Serializable grouping of ShoppingCart items with fee, coupons, memo and total strings.
 */
package com.lanmelin.upairs.bean.order;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartCategry implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public List<ShoppingCart> listPro;
	public String fee;
	public String coupons;
	public String memo;
	public String total;
}

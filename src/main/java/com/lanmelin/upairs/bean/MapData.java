/*
 * Payload read from BaseData.data: a list of T with its Page, plus user, order, product, price,
 * inventory and serial-number fields that a response may fill.
 */
package com.lanmelin.upairs.bean;

import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean;
import com.lanmelin.upairs.bean.page.Page;

import java.io.Serializable;
import java.util.List;

public class MapData<T> implements Serializable {
	
	private static final long serialVersionUID = 2L;
	
	public UserBean user;
	public String errorMsg;
	public List<T> list;
	public Page page;
	public ShoppingOrderBean shoppingOrder;
	public Commodity product;
	public String totalPrice;
	public String price;
	public String inventory;
	/**
	 * A primitive boolean, so it reads false whenever nothing sets it.
	 */
	public boolean isCommon;
	public String orderSn;
	public String paymentSn;
}

/*
 * Serializable help reply to a wish: its author, the commodities it offers, images, text content
 * and time; the id starts empty.
 */
package com.lanmelin.upairs.bean.wish;

import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;

import java.io.Serializable;
import java.util.List;

public class WishHelpBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public String id = "";

	public UserBean user;

	public List<Commodity> products;
	
	public String[] images;

	public String content;
	public String time;

	
}

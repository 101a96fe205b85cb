/*
 * Serializable wish record whose fields, counts and price included, are all strings or string
 * arrays; each record also carries the user who posted the wish.
 */
package com.lanmelin.upairs.bean.wish;

import com.lanmelin.upairs.bean.UserBean;

import java.io.Serializable;

public class WishBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public String id;
	public String[] images;
	public String price;
	public String title;
	public String summary;
	public String[] detail;
	public String status;
	public String communityCategory;
	public String supportCount;
	public String favoriteCount;
	public String createDateStr;
	public String time;
	
	public UserBean user;

}

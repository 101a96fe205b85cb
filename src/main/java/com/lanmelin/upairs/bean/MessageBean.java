/*
 * Serializable message record linking a product by type and id to a cover, title, comment text,
 * the UserBean involved and a Date.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;
import java.util.Date;

public class MessageBean implements Serializable {

	private static final long serialVersionUID = 2396496877967851434L;
	
	public int id;
	public String type;
	public String productType;
	public String productId;
	public String cover;
	public String title;
	public String comment;
	public UserBean user;
	public Date time;
}

/*
 * Serializable value holder for one list entry: an integer id, image URL, title and price, all set
 * by the constructor and publicly mutable.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;

public class ShowListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public int id;
	public String imageUrl;
	public String title;
	public double price;

	public ShowListBean(int id, String imgUrl, String title, double price) {
		super();
		this.id = id;
		this.imageUrl = imgUrl;
		this.title = title;
		this.price = price;
	}
}

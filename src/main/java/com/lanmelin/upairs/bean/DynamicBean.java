/*
 * Serializable card record with an id, an int imageType, cover, price and title strings, and a
 * collect count.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;

public class DynamicBean implements Serializable{
	
	private static final long serialVersionUID = 2221109004532184787L;
	
	public int id;
	public int imageType;
	public String cover;
	public String price;
	public String title;
	public int collectCount;
	
	public DynamicBean() {
	}
	
	/**
	 * This constructor sets only four fields, so price and title stay null until assigned
	 * directly.
	 */
	public DynamicBean(int id, int imageType, String cover, int collectCount) {
		super();
		this.id = id;
		this.imageType = imageType;
		this.cover = cover;
		this.collectCount = collectCount;
	}
}

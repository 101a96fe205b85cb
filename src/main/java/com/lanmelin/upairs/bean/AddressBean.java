/*
 * Serializable holder for one address entry: contact name, phone, address text, an int date and an
 * int isDefault flag, all public.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;

public class AddressBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The no-argument constructor leaves id at -1 instead of 0; the six-argument constructor
	 * overwrites it.
	 */
	public int id = -1;
	public int date;
	public String name;
	public String tel;
	public String address;
	public int isDefault;
	
	public AddressBean() {
	}
	
	public AddressBean(int id, int date, String name, String tel, String address, int isDefault) {
		super();
		this.id = id;
		this.date = date;
		this.name = name;
		this.tel = tel;
		this.address = address;
		this.isDefault = isDefault;
	}
}

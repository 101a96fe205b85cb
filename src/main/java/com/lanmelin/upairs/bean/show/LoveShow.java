/*
 * Serializable show record with an id, title, content, cover and a list of Product entries.
 */
package com.lanmelin.upairs.bean.show;

import java.io.Serializable;
import java.util.List;

public class LoveShow implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String id;
	public String title;
	public String content;
	public String cover;
	public List<Product> listPro;
	
	/**
	 * A non-static inner class, so each Product holds its enclosing LoveShow and is written with
	 * it when serialized.
	 */
	public class Product implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public String title;
		public String price;
		public String favoriteCount;
		public String cover;
		public String type;
	}
}

/*
 * Serializable product record with id, type, title, price, grade, serial number, cover, content,
 * pictures, favorite count, a UserBean and a list of Specifications.
 */
package com.lanmelin.upairs.bean.commodity;

import com.lanmelin.upairs.bean.UserBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Commodity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String type;
	public String title;
	public String price;
	public String grade;
	public String serialNum;
	public String cover;
	@SuppressWarnings("rawtypes")
	public List<HashMap<String, String[]>> goodList;
	public List<Specifications> specifications;
	public String taobaoUrl;
	public String content;
	public UserBean user;
	public String[] pics;
	public String favoriteCount;
	
	/**
	 * Specifications is a non-static inner class, so each instance holds its enclosing Commodity
	 * and serializing it writes that outer object as well.
	 */
	public class Specifications implements Serializable {

		private static final long serialVersionUID = 1L;
		
		public String specification;
		public String[] values;
		public Integer contentType;
	}
}

/*
 * Category record with an id, a name, tag strings and a list of Child entries that each carry
 * their own id, name and isAtten string.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityCategryBean implements Serializable{
	
	private static final long serialVersionUID = 6670834914181859696L;
	public String categryId; 
	public String categryName;
	public List<Child> listChild;
	public String[] tags;
	/**
	 * Child is a non-static inner class, so each instance holds a reference to its enclosing
	 * CommodityCategryBean and serializing it also writes that outer object.
	 */
	public class Child implements Serializable{
		
		private static final long serialVersionUID = 1L;

		public String childId;
		public String childName;
		public String isAtten;
	}
}

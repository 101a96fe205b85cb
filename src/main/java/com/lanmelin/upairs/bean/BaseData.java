/*
 * Generic response wrapper that pairs a status string with a MapData payload whose list holds T
 * items.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;

public class BaseData<T> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String status;
	public MapData<T> data;
}

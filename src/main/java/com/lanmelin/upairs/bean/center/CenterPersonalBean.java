/*
 * Extends CenterBean with a sex value and three boxed counts that stay null until set.
 */
package com.lanmelin.upairs.bean.center;

public class CenterPersonalBean extends CenterBean {
	
	private static final long serialVersionUID = 597871645836946864L;
	
	/**
	 * Starts at 1 rather than 0.
	 */
	public int sex = 1;
	public Integer wedProductCount;
	public Integer shareCount;
	public Integer needCount;
}

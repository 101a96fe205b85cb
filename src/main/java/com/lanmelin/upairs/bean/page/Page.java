/*
 * Serializable paging record with boxed page number, page count, page size and total count, each
 * null until set.
 */
package com.lanmelin.upairs.bean.page;

import java.io.Serializable;

public class Page implements Serializable {
	
	private static final long serialVersionUID = -7991002736828223928L;
	
	public Integer pageNo;
	public Integer pageCount;
	public Integer pageSize;
	public Integer totalCount;
}

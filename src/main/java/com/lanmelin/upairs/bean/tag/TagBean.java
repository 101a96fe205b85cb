/*
 * Serializable holder for one tag's id, name, attention flag and icon, all kept as strings.
 */
package com.lanmelin.upairs.bean.tag;

import java.io.Serializable;

/**
 * 标签bean
 * 
 * 
 */
public class TagBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String tagId;// 标签id
	public String tagName;// 标签名
	public String isAtten;// 是否关注
	public String icon;
}

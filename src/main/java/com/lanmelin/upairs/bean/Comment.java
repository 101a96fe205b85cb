/*
 * Serializable comment record with public author fields, a Date time, content text, and replyId
 * and replyName fields.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String id;
	public String nickName;
	public String userId;
	public String faceImage;
	public String fansCount;
	public Date time;
	public String content;
	public String replyId;
	public String replyName;
}

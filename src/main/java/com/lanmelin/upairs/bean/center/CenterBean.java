/*
 * Serializable profile record with user id, names, images, signature, email and counts, plus two
 * int sync flags.
 */
package com.lanmelin.upairs.bean.center;

import java.io.Serializable;

public class CenterBean implements Serializable {
	
	private static final long serialVersionUID = 9151297795596160203L;
	
	public String userId;
	public String nickName;
	public String faceImage;
	public String bgPic;
	public String signature;
	public String email;
	public String fansCount;
	public Integer attentionCount;
	public Integer tagCount;
	/**
	 * Both sync flags start at 0 until assigned.
	 */
	public int syncSina = 0;
	public int syncTencent = 0;
}

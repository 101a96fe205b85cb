/*
 * Serializable user record with token, names, face image, fans count and attention flag.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
	
	private static final long serialVersionUID = 3554042261404606803L;
	public String accessToken;
	public String nickName;
	public String userId;
	public String faceImage;
	// 登录邮箱，只在本人的登录、注册、绑定应答中
	public String email;
	public String fansCount;
	/**
	 * A boxed Integer, so it stays null when nothing sets it.
	 */
	public Integer isAtten;
	/**
	 * Starts as an empty string instead of null.
	 */
	public String description = "";
}

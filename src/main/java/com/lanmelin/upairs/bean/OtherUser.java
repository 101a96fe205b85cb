/*
 * Serializable record for an account of some type, with its access token, open id, face image,
 * nick name and an int action.
 */
package com.lanmelin.upairs.bean;

import java.io.Serializable;

public class OtherUser implements Serializable {
	
	private static final long serialVersionUID = -1233717222541193809L;
	
	public String type;
	public String accessToken;
	public String openId;
	public String faceImage;
	public String nickName;
	/**
	 * Both constructors assign action, so this 0 initializer is always overwritten.
	 */
	public int action = 0;
	
	/**
	 * Leaves accessToken, openId, faceImage and nickName null.
	 */
	public OtherUser(String type, int action) {
		super();
		this.type = type;
		this.action = action;
	}
	
	public OtherUser(String type, String accessToken, String openId, int action) {
		super();
		this.type = type;
		this.accessToken = accessToken;
		this.openId = openId;
		this.action = action;
	}
}

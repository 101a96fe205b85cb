/*
 * Checked exception signalling a failed user login; callers must catch or declare it, and it
 * carries a message and optionally a cause.
 */
package com.lanmelin.http.client.exception;

public class UserLoginFaildException extends Exception {

	public UserLoginFaildException(String detailMessage) {
		super(detailMessage);
	}

	public UserLoginFaildException(String detailMessage, String errorMsg,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	private static final long serialVersionUID = -5488942711837082529L;

}

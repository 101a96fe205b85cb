/*
 * Unchecked exception for failed HTTP access, so callers need not declare it; its constructors
 * pass a message, a cause or both to RuntimeException.
 */
package com.lanmelin.http.client.exception;

public class HttpAccessException extends RuntimeException {

	public HttpAccessException(String detailMessage) {
		super(detailMessage);
	}

	public HttpAccessException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HttpAccessException(Throwable throwable) {
		super(throwable);
	}

	private static final long serialVersionUID = -1034253911617921882L;	
}

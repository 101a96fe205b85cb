/*
 * Not Serializable, this generic holder keeps an int state and one result object of type T.
 */
package com.lanmelin.upairs.bean;

public class ResultInfo<T> {
	private int resultState = 0;
	private T requestObject = null;

	public T getResultObject() {
		return requestObject;
	}

	public int getResultState() {
		return resultState;
	}

	/**
	 * Stores any int as the value getResultState returns; the state starts at 0.
	 */
	public void setErrorState(int totalCount) {
		resultState = totalCount;
	}

	/**
	 * Whatever is stored here is what getResultObject returns; it starts null.
	 */
	public void setObject(T object) {
		requestObject = object;
	}
}

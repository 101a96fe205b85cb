/*
 * ViewFlowListener that also receives scroll position changes and has a ViewFlow injected.
 */
package com.lanmelin.upairs.widget;

public interface ViewFlowCallback extends ViewFlowListener {

	public void onScrollChanged(int left, int top, int oldLeft, int oldTop);

	/**
	 * 注入viewFlow
	 * 
	 * @param viewFlow
	 */
	public void setViewFlow(ViewFlow viewFlow);
}

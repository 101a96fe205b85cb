/*
 * Anything that can be asked to reload through refresh().
 */
package com.lanmelin.upairs.widget.waterfall;

/**
 * 可刷新
 */
public interface Refreshable {

	public void refresh();
}

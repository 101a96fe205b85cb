/*
 * Single-method callback; the new count arrives as text, so receivers parse it themselves.
 */
package com.lanmelin.upairs.widget;

/**
 * 数量加减后回调，num为新的数量
 */
public interface NumberChangeListener {
	void onNumberChanged(String num);
}

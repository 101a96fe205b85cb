/*
 * Callback given the selected address id when that address is opened for editing.
 */
package com.lanmelin.upairs.adapter;

public interface OnPositionChangedListener {
	public void onPositionChanged(int addressId);
}

/*
 * Callback given an address id when the selected address is deleted.
 */
package com.lanmelin.upairs.adapter;

public interface OnIndexSelectedListener {
	public void onIndexSelected(int addressId);
}

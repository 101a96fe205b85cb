/*
 * Callback that receives the AddressBean picked from the address list.
 */
package com.lanmelin.upairs.adapter;

import com.lanmelin.upairs.bean.AddressBean;

public interface OnAddressSelectedListener {
	public void onAddressSelected(AddressBean address);
}

/*
 * On click, asks the adapter to show its delete dialog for the address bound at construction; all
 * dialog setup and deletion happen in the adapter and the delete listener.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.bean.AddressBean;

class AddressEditClickListener implements OnClickListener {
	final AddressListAdapter adapter;
	private final AddressBean address;

	AddressEditClickListener(AddressListAdapter adapter, AddressBean address) {
		this.adapter = adapter;
		this.address = address;
	}
	
	@Override
	public void onClick(View v) {
		adapter.showDeleteDialog(address);
	}
}

/*
 * Dismisses the dialog it was built with on click, leaving the address data and the adapter's
 * selection unchanged.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.widget.CustomDialog;

class DialogDismissClickListener implements OnClickListener {
	final AddressListAdapter adapter;
	private final CustomDialog dialog;

	DialogDismissClickListener(AddressListAdapter adapter, CustomDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

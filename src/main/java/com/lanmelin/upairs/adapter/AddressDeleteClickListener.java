/*
 * Deletes one address through the content provider on click, refreshes observers of the address
 * URI, moves a selection on the deleted address to the default one, then closes the dialog.
 */
package com.lanmelin.upairs.adapter;

import android.net.Uri;
import android.provider.BaseColumns;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.widget.CustomDialog;

class AddressDeleteClickListener implements OnClickListener {
	final AddressListAdapter adapter;
	private final AddressBean address;
	private final CustomDialog dialog;

	AddressDeleteClickListener(AddressListAdapter adapter,
			AddressBean address, CustomDialog dialog) {
		this.adapter = adapter;
		this.address = address;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Uri uri = AddressContract.CONTENT_URI;
		adapter.context.getContentResolver().delete(uri,
				BaseColumns._ID + " = " + address.id, null);
		// Without this notification, cursors over the address URI would not reload after the
		// delete.
		adapter.context.getContentResolver().notifyChange(uri, null, false);
		// deleting the selected address falls back to the default one
		if (adapter.selectedId == address.id) {
			adapter.selectedId = adapter.defaultId;
			if (adapter.selectListener != null) {
				// The callback gets the removed address's id, not the default id just stored.
				adapter.selectListener.onIndexSelected(address.id);
			}
		}
		dialog.dismiss();
	}
}

package com.lanmelin.upairs.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.views.mobilepay.address.AddNewAddressActivity;
import com.lanmelin.upairs.views.mobilepay.address.AddressListActivity;

/**
 * Row click for the address list. What it does depends on adapter.editMode at the moment of the
 * click.
 */
class AddressItemClickListener implements OnClickListener {
	final AddressListAdapter adapter;
	private final AddressBean address;
	private final ImageView itemView;
	private final int position;

	AddressItemClickListener(AddressListAdapter adapter, AddressBean address,
			ImageView itemView, int position) {
		this.adapter = adapter;
		this.address = address;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// in edit mode the address is opened for editing, otherwise it is selected
		if (adapter.editMode) {
			Intent intent = new Intent(adapter.context,
					AddNewAddressActivity.class);
			intent.putExtra("address", address);
			adapter.context.startActivity(intent);
			((AddressListActivity) adapter.context).overridePendingTransition(
					R.anim.act_in_from_bottom, R.anim.act_out_to_top);

			// Opening the currently selected address for editing also reports its id to
			// defaultListener.
			if (address.id == adapter.selectedId) {
				if (adapter.defaultListener != null) {
					adapter.defaultListener.onPositionChanged(address.id);
				}
			}
		} else {
			if (!itemView.isSelected()) {
				itemView.setSelected(true);
			}
			if (adapter.addressSelectedListener != null) {
				adapter.addressSelectedListener.onAddressSelected(address);
			}

			// Keeps a single row selected. The earlier row is found through its position tag and
			// cleared unless it is this row or no longer on screen. A value of -1 means nothing has
			// been selected yet.
			View previous = adapter.listView.findViewWithTag(adapter.selectedPosition);
			if (adapter.selectedPosition != -1
					&& adapter.selectedPosition != position && previous != null) {
				previous.setSelected(false);
			}
			// Recorded after clearing, so the next click can find this row by its tag.
			adapter.selectedPosition = position;
		}
	}
}

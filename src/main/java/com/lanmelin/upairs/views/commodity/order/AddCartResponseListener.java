/*
 * Handles the add-to-cart reply. When the status is exactly "success", it stores the line in the
 * local cart cache and then shows the confirmation dialog; any other status does nothing.
 */
package com.lanmelin.upairs.views.commodity.order;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class AddCartResponseListener implements Response.Listener<BaseData> {

	final OrderActivity activity;

	AddCartResponseListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final BaseData response) {
		if (response.status.equals("success")) {
			activity.saveCartItem();

			activity.showAddCartDialog();
		}
	}

}

/*
 * Handles the view-cart button of the add-to-cart confirmation dialog. The dialog is dismissed
 * first, then the shopping cart list screen opens with a slide-in transition. The order activity
 * is not finished, so it stays beneath the cart screen.
 */
package com.lanmelin.upairs.views.commodity.order;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.views.mobilepay.ShoppingCartListActivity;
import com.lanmelin.upairs.widget.CustomDialog;

class ViewCartClickListener implements android.view.View.OnClickListener {

	final OrderActivity activity;

	private final CustomDialog dialog;

	ViewCartClickListener(OrderActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ShoppingCartListActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.keep);
	}

}

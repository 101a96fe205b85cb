/*
 * Reloads the single-item order screen's default address when address data changes, but only while
 * that screen has no default address.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.database.ContentObserver;
import android.os.Handler;

class OrderAddressObserver extends ContentObserver {
	
	final ShoppingOrderActivity activity;
	
	OrderAddressObserver(ShoppingOrderActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (activity.noDefaultAddress) {
			activity.loadDefaultAddress();
		}
	}
}

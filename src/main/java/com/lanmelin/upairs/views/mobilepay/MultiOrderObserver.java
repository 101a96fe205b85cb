/*
 * On an address change, the multi-order screen reloads its default address, but only while it has
 * none; an address it already shows is left alone.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 收货地址变化回调
 */
class MultiOrderObserver extends ContentObserver {
	
	final ShoppingMultiOrderActivity activity;

	MultiOrderObserver(ShoppingMultiOrderActivity activity, Handler handler) {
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

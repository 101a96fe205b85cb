package com.baidu.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class z extends BroadcastReceiver {
	final x a;

	z(x owner) {
		a = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With a null context nothing runs, neither a.m() nor either message 41.
		if (context != null) {
			a.m();
			// forward message 41 to the main handler and, if active, to the secondary one
			f.b().obtainMessage(41).sendToTarget();

			if (bx.a().d() == true) {
				bx.a().a.obtainMessage(41)
						.sendToTarget();
			}
		}
	}
}

/*
 * Opens the detail screen for the wish captured at construction, passing it as the "wish_detail"
 * extra and fading the new screen in. The transition cast requires the adapter's context to be an
 * UpairsMainActivity; any other context throws ClassCastException.
 */
package com.lanmelin.upairs.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.wish.WishBean;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.wishtree.WishDetailActivity;

class WishClickListener implements OnClickListener {
	final WishAdapter adapter;
	private final WishBean wish;

	WishClickListener(WishAdapter adapter, WishBean wish) {
		this.adapter = adapter;
		this.wish = wish;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, WishDetailActivity.class);
		intent.putExtra("wish_detail", wish);
		adapter.context.startActivity(intent);
		((UpairsMainActivity) adapter.context).overridePendingTransition(
				R.anim.fade_in, R.anim.hold);
	}
}

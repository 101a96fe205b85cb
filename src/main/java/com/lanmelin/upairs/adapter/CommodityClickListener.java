/*
 * Opens the detail screen for a tapped commodity. It reads the Commodity stored under
 * R.id.tag_commodity on the row, passes it as the "commodity" extra, and fades the new screen in.
 * One instance is shared by every row, so the tag holds the only per-row data.
 */
package com.lanmelin.upairs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;

class CommodityClickListener implements OnClickListener {
	final CommodityAdapter adapter;

	CommodityClickListener(CommodityAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				CommodityDetailActivity.class);
		Commodity commodity = (Commodity) v.getTag(R.id.tag_commodity);
		intent.putExtra("commodity", commodity);
		// The adapter's context must be an Activity for the transition cast that follows.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.fade_in,
				R.anim.hold);
	}
}

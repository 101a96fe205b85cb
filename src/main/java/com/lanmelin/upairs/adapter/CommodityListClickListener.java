/*
 * Turns a tap on a commodity row into a CommodityDetailActivity launch. The row view carries its
 * Commodity under R.id.commodity, set by CommodityListAdapter, and the listener passes it on under
 * the extra key "commodity".
 */
package com.lanmelin.upairs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;

/**
 * Opens the detail screen for the tapped row. The adapter's context must be an Activity, or the
 * transition cast fails.
 */
class CommodityListClickListener implements View.OnClickListener {
    final CommodityListAdapter adapter;

    CommodityListClickListener(CommodityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, CommodityDetailActivity.class);
        // Commodity must be Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra(
                "commodity",
                (Commodity) view.getTag(R.id.commodity));
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.zoom_enter,
                R.anim.push_left_out);
    }
}

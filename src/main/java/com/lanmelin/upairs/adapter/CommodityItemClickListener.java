/*
 * Handles clicks on the commodity grid's cells and opens the detail screen for the Commodity held
 * in the clicked view's tag.
 */
package com.lanmelin.upairs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;

class CommodityItemClickListener
  implements View.OnClickListener
{
  final CommodityGridAdapter adapter;
  
  CommodityItemClickListener(CommodityGridAdapter adapter)
  {
	this.adapter = adapter;
  }
  
  public void onClick(View v)
  {
	Intent intent = new Intent(this.adapter.context, CommodityDetailActivity.class);
	// The tag must be the Commodity that CommodityGridAdapter.getView set on the cell.
	intent.putExtra("commodity", (Commodity) v.getTag());
	// When launched from the main activity, the detail screen also gets isSelect set to true.
	if ((this.adapter.context instanceof UpairsMainActivity)) {
	  intent.putExtra("isSelect", true);
	}
	// The adapter's context must be an Activity for the transition cast that follows.
	this.adapter.context.startActivity(intent);
	((Activity) this.adapter.context).overridePendingTransition(R.anim.scale_large_in, R.anim.scale_small_out);
  }
}

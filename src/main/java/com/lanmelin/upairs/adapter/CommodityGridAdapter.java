/*
 * Lays out commodities as rows of a list, each row holding up to three covers that load through
 * the application's shared Volley ImageLoader. All cells share one click listener, which reads the
 * Commodity stored in the clicked cell's tag to open its detail screen.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class CommodityGridAdapter
  extends BaseAdapter
{
  Context context;
  private List<Commodity> commodities = new ArrayList<Commodity>();
  private LayoutInflater inflater;
  /**
   * One listener instance serves every cell and tells cells apart by their tag.
   */
  private View.OnClickListener itemClickListener = new CommodityItemClickListener(this);
  
  public CommodityGridAdapter(Context context, List<Commodity> commodities)
  {
	this.context = context;
	this.commodities = commodities;
	this.inflater = LayoutInflater.from(this.context);
  }
  
  // Three commodities per row
  public int getCount()
  {
	// Rounds up: 7 commodities give 7 / 3 = 2 plus 1 for the remainder, so 3 rows.
	int total = this.commodities.size() / 3;
	if (this.commodities.size() % 3 != 0) {
	  total++;
	}
	return total;
  }
  
  public Object getItem(int position)
  {
	return Integer.valueOf(position);
  }
  
  public long getItemId(int position)
  {
	return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
	View view = convertView;
	if (view == null) {
	  view = this.inflater.inflate(R.layout.list_item_commodity_grid, null);
	}
	CustomSquareNetworkImageView iconView1 = ViewFinder.findView(view, R.id.civ_commodity_item_left_cover);
	CustomSquareNetworkImageView iconView2 = ViewFinder.findView(view, R.id.civ_commodity_item_middle_cover);
	CustomSquareNetworkImageView iconView3 = ViewFinder.findView(view, R.id.civ_commodity_item_right_cover);
	
	iconView1.setDefaultImage(true);
	iconView2.setDefaultImage(true);
	iconView3.setDefaultImage(true);
	
	// Row p covers indices 3p, 3p+1 and 3p+2. The first index always exists because getCount
	// rounds up. For 7 items, row 2 holds index 6 and hides the other two cells.
	Commodity item = this.commodities.get(position * 3);
	int secondIndex = position * 3 + 1;
	int thirdIndex = position * 3 + 2;
	iconView1.setTag(item);
	iconView1.setImageUrl(item.cover, UpairsApplication.getInstance().imageLoader);
	iconView1.setOnClickListener(this.itemClickListener);
	// A recycled row may have a hidden cell, so visibility is set back to VISIBLE whenever the
	// index is in range.
	if (secondIndex < this.commodities.size())
	{
	  iconView2.setTag(this.commodities.get(secondIndex));
	  iconView2.setImageUrl(this.commodities.get(secondIndex).cover, UpairsApplication.getInstance().imageLoader);
	  iconView2.setOnClickListener(this.itemClickListener);
	  iconView2.setVisibility(View.VISIBLE);
	}
	else
	{
	  iconView2.setVisibility(View.GONE);
	}
	if (thirdIndex < this.commodities.size())
	{
	  iconView3.setTag(this.commodities.get(thirdIndex));
	  iconView3.setImageUrl(this.commodities.get(thirdIndex).cover, UpairsApplication.getInstance().imageLoader);
	  iconView3.setOnClickListener(this.itemClickListener);
	  iconView3.setVisibility(View.VISIBLE);
	}
	else
	{
	  iconView3.setVisibility(View.GONE);
	}
	return view;
  }
}

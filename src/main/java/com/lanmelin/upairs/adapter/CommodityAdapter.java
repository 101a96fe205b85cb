/*
 * Binds commodities to rows that alternate between two mirrored layouts: even positions use the
 * left layout and odd positions the right. Each bind fills in the image, title and price, then
 * stores the Commodity under R.id.tag_commodity on the row. The one shared CommodityClickListener
 * reads that tag to open the detail screen. The adapter itself holds no selection state.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends BaseAdapter {
	Context context;
	final int viewTypeEven = 0;
	final int viewTypeOdd = 1;
	private List<Commodity> commodities = new ArrayList<Commodity>();
	private LayoutInflater inflater;
	
	private OnClickListener itemClickListener = new CommodityClickListener(this);

	public CommodityAdapter(Context context, List<Commodity> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		commodities = data;
	}

	@Override
	public int getCount() {
		return commodities == null ? 0 : commodities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Position 4 gives type 0 and position 7 gives type 1; returned values must stay between 0 and
	 * getViewTypeCount() - 1.
	 */
	@Override
    public int getItemViewType(int position) { 
         return position%2==0 ? viewTypeEven : viewTypeOdd; 
    }

    /**
     * Must match the two types above so the list recycles even rows only into even rows and odd
     * rows only into odd rows.
     */
    @Override
    public int getViewTypeCount() { 
         return 2; 
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = convertView;
		if (view == null) {
			// even and odd rows use mirrored layouts
			switch (type) {
				case viewTypeEven:
					view = inflater.inflate(R.layout.list_item_commodity_left, null);
					break;
				case viewTypeOdd:
					view = inflater.inflate(R.layout.list_item_commodity_right, null);
					break;
			}
		}
		CustomSquareNetworkImageView iv = (CustomSquareNetworkImageView) ViewFinder.findView(view, R.id.iv_commodity);
		TextView tvTitle = (TextView) ViewFinder.findView(view, R.id.tv_title);
		TextView tvPrice = (TextView) ViewFinder.findView(view, R.id.tv_price);
		// This runs on every bind. When cover is null, no URL is set, so the row depends on this
		// call for its picture.
		iv.setDefaultImage(true);
		Commodity commodity = commodities.get(position);
		if (commodity.cover != null) {
			iv.setImageUrl(commodity.cover,
					UpairsApplication.getInstance().imageLoader);
		}
		tvTitle.setText(commodity.title);
		// A price of 12.5 is shown as -￥12.5-.
		tvPrice.setText("-￥" + commodity.price + "-");
		view.setTag(R.id.tag_commodity, commodity);
		view.setOnClickListener(itemClickListener);
		return view;
	}
}

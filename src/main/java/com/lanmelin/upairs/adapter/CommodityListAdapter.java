/*
 * Binds a list of Commodity beans to recycled rows. getView fills cover, title and price, stores
 * the commodity as a tag on the row and attaches the adapter's single CommodityListClickListener,
 * which reads the tag back on click and uses the adapter's context to open the detail screen. A
 * null list is treated as empty.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

import java.util.List;

/**
 * Lists commodities with cover, title and price. Every row shares one click listener, which reads
 * the commodity from the row's tag.
 */
public class CommodityListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Commodity> commodities;
    Context context;
    /**
     * Built before the constructor body sets context; the listener reads adapter.context only at
     * click time, so it sees the assigned value.
     */
    private View.OnClickListener itemClickListener = new CommodityListClickListener(this);

    public CommodityListAdapter(Context context, List<Commodity> commodities) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.commodities = commodities;
    }

    @Override
    public int getCount() {
        return commodities == null ? 0 : commodities.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside the list throws from List.get; only a null list gives null.
        return commodities == null ? null : commodities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Rows are inflated without a parent, so the layout root's own layout parameters are
            // dropped.
            convertView = inflater.inflate(R.layout.item_commodity_list2, null);
        }
        CustomSquareNetworkImageView cover = ViewFinder.findView(convertView, R.id.cover);
        TextView title = ViewFinder.findView(convertView, R.id.title);
        TextView price = ViewFinder.findView(convertView, R.id.price);

        Commodity commodity = commodities.get(i);
        // The URL is set on every bind because a recycled row still holds the previous commodity's
        // cover.
        cover.setImageUrl(commodity.cover,
                UpairsApplication.getInstance().imageLoader);
        title.setText(commodity.title);
        // Price is wrapped in dashes, e.g. price 99 shows as "-￥99-".
        price.setText("-"+"￥" + commodity.price+"-");

        // The commodity is stored under R.id.commodity because the shared listener has no position
        // and reads it back from here.
        convertView.setTag(R.id.commodity, commodity);
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }
}

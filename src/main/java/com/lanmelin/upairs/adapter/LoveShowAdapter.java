/*
 * List adapter for LoveShow entries that shows each entry's cover URL in a square network image
 * view, loaded through the application's shared image loader. Row views are recycled with a
 * ViewHolder stored in the view tag, so the image view is looked up only once per row view.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.show.LoveShow;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

import java.util.List;

public class LoveShowAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<LoveShow> shows;

    public LoveShowAdapter(Context context, List<LoveShow> shows) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.shows = shows;
    }

    @Override
    public int getCount() {
        return shows == null ? 0 : shows.size();
    }

    @Override
    public Object getItem(int i) {
        return shows == null ? null : shows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row gets its holder, with square mode set, exactly once; recycled rows reuse the
        // holder from the tag and only receive a new URL.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_love_show_list, null);
            holder = new ViewHolder(this);
            holder.image = (CustomSquareNetworkImageView) convertView.findViewById(R.id.image);
            holder.image.setSquare(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoveShow show = shows.get(i);
        holder.image.setImageUrl(show.cover,
                UpairsApplication.getInstance().imageLoader);
        return convertView;
    }
}

/*
 * Adapter for a public list of strings that renders each one as a plain black text view built in
 * code. It supplies a ListFilter that works on this same items list, so code that fills or
 * replaces items and then filters sees the change.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StringFilterAdapter extends BaseAdapter implements Filterable {

    private Context context;
    public List<String> items;
    private ListFilter filter;

    public StringFilterAdapter(Context context) {
        this.context = context;
        items = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused for every later call.
        if (filter == null) {
            filter = new ListFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Recycled views are taken to be the TextViews created here; padding is 10 pixels on each
        // side and the text size is 16 scaled pixels.
        if (convertView == null) {
            tv = new TextView(context);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(16.0f);
            tv.setPadding(10, 10, 10, 10);
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(items.get(position));
        return tv;
    }

}

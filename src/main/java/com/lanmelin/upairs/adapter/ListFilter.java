/*
 * Filter for StringFilterAdapter that returns the owner's current items list unchanged as its
 * result, then tells the adapter to refresh, or to invalidate when that list is empty.
 */
package com.lanmelin.upairs.adapter;

import android.widget.Filter;

import java.util.ArrayList;

class ListFilter extends Filter {
    final StringFilterAdapter owner;

    ListFilter(StringFilterAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null list is replaced by an empty one, so the count below is zero rather than a crash.
        if (owner.items == null) {
            owner.items = new ArrayList<String>();
        }
        results.values = owner.items;
        results.count = owner.items.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results.count > 0) {
            owner.notifyDataSetChanged();
        } else {
            owner.notifyDataSetInvalidated();
        }
    }
}

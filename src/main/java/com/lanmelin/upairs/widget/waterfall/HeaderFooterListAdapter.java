/*
 * Wraps a ListAdapter with at most one header view before its items and one footer view after
 * them. Each position is treated as the header (below headerCount), a wrapped item (shifted down
 * by headerCount) or the footer. Item view types are shifted by ITEM_VIEW_TYPE_OFFSET so they stay
 * clear of the header and footer types. Data-set observers go straight to the wrapped adapter.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class HeaderFooterListAdapter implements WrapperListAdapter {

	/**
	 * With these values, the header is type 0, the footer is type 1, and wrapped type t becomes t
	 * + 2.
	 */
	public static int VIEW_TYPE_COUNT_EXTRA = 2;
	public static int HEADER_VIEW_TYPE = 0;
	public static int FOOTER_VIEW_TYPE = HEADER_VIEW_TYPE + 1;
	public static int ITEM_VIEW_TYPE_OFFSET = FOOTER_VIEW_TYPE + 1;

	private ListAdapter wrappedAdapter;
	/**
	 * Each count ends up 0 or 1, set by the constructor from whether the matching view was null.
	 */
	private int headerCount = -1, footerCount = -1;
	View header, footer;
	boolean areAllItemsEnabled;

	public HeaderFooterListAdapter(View header, View footer, ListAdapter adapter) {
		wrappedAdapter = adapter;

		if (header == null) {
			this.headerCount = 0;
		} else {
			this.headerCount = 1;
			this.header = header;
		}

		if (footer == null) {
			this.footerCount = 0;
		} else {
			this.footerCount = 1;
			this.footer = footer;
		}

		areAllItemsEnabled = true;
	}

	public void hideFooter() {
		footer.setVisibility(View.GONE);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// With no wrapped adapter this is true; otherwise both the local flag and the wrapped
		// adapter must be true.
		return wrappedAdapter == null || areAllItemsEnabled && wrappedAdapter.areAllItemsEnabled();
	}

	public View getFooter() {
		return footer;
	}

	public void showFooter() {
		footer.setVisibility(View.VISIBLE);
	}

	@Override
	public int getCount() {
		// Example: a header, a footer and 5 items give 7.
		return wrappedAdapter != null ? headerCount + footerCount + wrappedAdapter.getCount() : headerCount + footerCount;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the header and the wrapped items fall through to the footer. With one
		// header, position 0 is the header, positions 1..n map to items 0..n-1, and n+1 is the
		// footer.
		Object item = footer;
		if (position < headerCount) {
			item = header;
		} else {
			position -= headerCount;
			if (wrappedAdapter != null && position < wrappedAdapter.getCount()) {
				item = wrappedAdapter.getItem(position);
			}
		}

		return item;

	}

	@Override
	public long getItemId(int position) {
		if (wrappedAdapter != null && position >= headerCount) {
			int adjPosition = position - headerCount;
			if (adjPosition < wrappedAdapter.getCount()) {
				return wrappedAdapter.getItemId(adjPosition);
			}
		}
		// Header and footer positions report id -1.
		return -1;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer type is the default, so positions past the items, and any non-header position
		// when there is no wrapped adapter, get it.
		int type = FOOTER_VIEW_TYPE;
		if (position < headerCount) {
			type = HEADER_VIEW_TYPE;
		} else if (wrappedAdapter != null && position >= headerCount) {
			int adjPosition = position - headerCount;
			int adapterCount = wrappedAdapter.getCount();
			if (adjPosition < adapterCount) {
				type = wrappedAdapter.getItemViewType(adjPosition) + ITEM_VIEW_TYPE_OFFSET;
			}
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is passed only to the wrapped adapter; header and footer views are returned
		// as they are.
		View view = footer;
		if (position < headerCount) {
			view = header;
		} else {
			position -= headerCount;
			if (wrappedAdapter != null && position < wrappedAdapter.getCount()) {
				view = wrappedAdapter.getView(position, convertView, parent);
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Without a wrapped adapter, only the header and footer types are reported.
		return wrappedAdapter != null ? wrappedAdapter.getViewTypeCount() + VIEW_TYPE_COUNT_EXTRA : VIEW_TYPE_COUNT_EXTRA;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter != null ? wrappedAdapter.hasStableIds() : false;
	}

	@Override
	public boolean isEmpty() {
		return wrappedAdapter == null || wrappedAdapter.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		if (position < headerCount) {
			// The header is always enabled, while the footer position falls through to false.
			return true;
		}

		position -= headerCount;
		return wrappedAdapter != null && position < wrappedAdapter.getCount() ? wrappedAdapter.isEnabled(position) : false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (wrappedAdapter != null) {
			wrappedAdapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (wrappedAdapter != null) {
			wrappedAdapter.unregisterDataSetObserver(observer);
		}
	}

}

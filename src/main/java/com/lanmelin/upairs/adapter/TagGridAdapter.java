/*
 * Lays tags out as a grid through a list adapter. Each list row is a horizontal layout of four
 * TagItemView cells, so the adapter counts rows, not tags. getView maps row and column to a tag
 * index, binds each cell with whether its tagId is in checkedTags, and hides the unused cells of a
 * partial last row. The adapter is also the cells' click listener, toggling both a cell's look and
 * its tag's entry in checkedTags.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.tag.TagBean;
import com.lanmelin.upairs.widget.TagItemView;

import java.util.List;
import java.util.TreeMap;

public class TagGridAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Width given for one list row, split evenly among the columns.
     */
    private int rowSize = -1;
    private int itemWidth = -1;
    private int columnCount = -1;
    private int selectedIndex = -1;
    private List<TagBean> tags = null;
    private Context context = null;

    /**
     * Tags the user has toggled, keyed by tagId. getView treats the presence of a key as checked,
     * whatever value is stored.
     */
    public TreeMap<String, String> checkedTags = new TreeMap<String, String>();

    public TagGridAdapter(Context context, List<TagBean> tags, int rowSize) {
        this.tags = tags;
        this.rowSize = rowSize;
        if (itemWidth > this.rowSize) {
            throw new IllegalArgumentException("Griditem size cannot be greater that list item row size");
        }
        // With four columns, a row size of 400 gives cells 100 wide, and getView makes each cell
        // 100 * 86 / 60 = 143 tall after integer division.
        columnCount = 4;
        itemWidth = this.rowSize / columnCount;
        this.context = context;
    }

    /**
     * True when at most one row's worth of tags remains from this row on; for example, with 10
     * tags, row 2 leaves 2, so it is the last row.
     */
    private boolean isLastRow(int rowNumber) {
        return tags.size() - ((columnCount) * rowNumber) <= columnCount ? true : false;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        // Rounds up: 10 tags make 2 full rows plus one partial row, giving 3.
        int gridCount = tags.size();
        if (gridCount % columnCount != 0) {
            return gridCount / columnCount + 1;
        }
        return gridCount / columnCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets exactly columnCount cells, which the binding loop relies on when it calls
        // getChildAt for each column.
        if (convertView == null) {
            LinearLayout rowView = (LinearLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.grid_linear_layout, null);
            LinearLayout cellLayout = (LinearLayout) rowView.findViewById(R.id.tag_griditem_layout);
            for (int i = 0; i < columnCount; i++) {
                TagItemView gridItemView = new TagItemView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth * 86 / 60);
                cellLayout.addView(gridItemView, lp);
            }
            convertView = rowView;
        }
        LinearLayout rowLayout = (LinearLayout) convertView.findViewById(R.id.tag_griditem_layout);
        boolean isLastRow = isLastRow(position);
        for (int i = 0; i < columnCount; i++) {
            View childView = rowLayout.getChildAt(i);
            // Cells are made visible first because a recycled row may carry cells that were hidden
            // for an earlier last row.
            childView.setVisibility(View.VISIBLE);
            int index = (position * columnCount) + i;
            // Cells whose index runs past the end keep their old binding; the last-row step below
            // hides them.
            if (index < tags.size()) {
                TagBean item = tags.get(index);
                boolean isCheck = false;
                if (checkedTags.containsKey(item.tagId)) {
                    isCheck = true;
                }
                ((TagItemView) childView).bind(item, isCheck);
                // The tagId stored as the view tag is how onClick identifies the tag.
                childView.setTag(item.tagId);
                childView.setOnClickListener(this);
            }
        }
        if (isLastRow) {
            // With 10 tags on row 2 this is 2, so cells 2 and 3 are hidden; a full last row gives
            // a remainder of 0 and hides nothing.
            int lastRowItemCount = tags.size()
                    - (columnCount * position);
            if (lastRowItemCount % columnCount > 0) {
                for (int i = lastRowItemCount % columnCount; i < rowLayout
                        .getChildCount(); i++) {
                    View childView = rowLayout.getChildAt(i);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        String tagId = (String) v.getTag();
        String isCheck = "0";
        // Only the TagItemView cells get this listener, so the cast matches every view that
        // reaches here.
        TagItemView itemView = (TagItemView) v;
        if (!itemView.checked) {
            itemView.check();
            isCheck = "1";
        } else {
            itemView.uncheck();
            isCheck = "0";
        }
        // Membership in checkedTags is toggled separately from the view: an existing key is
        // removed, and a missing one is added with the flag just set.
        if (checkedTags.containsKey(tagId)) {
            checkedTags.remove(tagId);
        } else {
            checkedTags.put(tagId, isCheck);
        }
    }
}

/*
 * Feeds a category list into an animated expandable list. Each category gives one group row, whose
 * title and arrow are rebound on every call, and exactly one child row, whose
 * CommodityCategryViewGroup is handed the category's full listChild. Groups and children use their
 * positions as ids and report them as stable. The list given to the constructor is used directly,
 * so the adapter sees later changes to it.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.CommodityCategryBean;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.AnimatedExpandableListAdapter;
import com.lanmelin.upairs.widget.CommodityCategryViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of categories. Each group row shows the category name, and its subcategories are
 * drawn together inside one child row.
 */
public class CommodityCategoryExpandableAdapter extends AnimatedExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CommodityCategryBean> categories = new ArrayList<CommodityCategryBean>();

    public CommodityCategoryExpandableAdapter(Context context,
                                     List<CommodityCategryBean> categories) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The default empty list is replaced here, so a null argument makes getGroupCount and
        // every lookup throw.
        this.categories = categories;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Each group has one child, so this returns a single subcategory, while the child view
        // draws the whole listChild.
        return categories.get(groupPosition).listChild.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // With one child per group this id is always 0. Because of hasStableIds, child ids are
        // compared within their group only.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

        // Recycled child rows are rebound with this group's list, so setData must replace any
        // earlier content rather than add to it.
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters of the child layout's root,
            // unlike the group rows below.
            convertView = inflater.inflate(R.layout.layout_ll, null);
        }
        CommodityCategryViewGroup ll = ViewFinder.findView(convertView, R.id.ll);
        // An empty listChild still yields a child row, since getRealChildrenCount always reports
        // one.
        ll.setData(categories.get(groupPosition).listChild);
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // 每组只放一个子项，由它显示整组的子分类
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // Counts categories only; subcategories never add group rows.
        return categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Positions serve as stable ids, which holds only while the category list is not reordered
        // during display.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Passing the parent with attachToRoot false keeps the row's XML layout parameters
            // while leaving the attaching to the list.
            convertView = inflater.inflate(R.layout.simple_expandable_list_item_1, parent, false);

        }

        TextView title = ViewFinder.findView(convertView, R.id.text1);
        ImageView arrow = ViewFinder.findView(convertView, R.id.arrow);
        title.setText(categories.get(groupPosition).categryName);
        // An expanded group shows arrow_down and a collapsed one shows arrow_up. This runs on
        // every bind because rows are recycled.
        if (isExpanded) {
            arrow.setImageResource(R.drawable.arrow_down);
        } else {
            arrow.setImageResource(R.drawable.arrow_up);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps child rows enabled, so the list lets them be clicked.
        return true;
    }

}

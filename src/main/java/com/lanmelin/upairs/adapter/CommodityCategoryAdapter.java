/*
 * Shows commodity categories as colored tiles in a GridView and tracks one selected tile. The
 * selection is kept in selectedCategory and selectedPosition; CommodityCategoryClickListener
 * updates both on each click, and getView reads them on every bind. The click listener finds the
 * previously selected tile through gridView.findViewWithTag, which works because each bind tags
 * the TextView with its position. Tile backgrounds and text colors cycle through twelve styles by
 * position.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.CommodityCategryBean;
import com.lanmelin.upairs.utils.ViewFinder;

import java.util.List;

public class CommodityCategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CommodityCategryBean> categories;
	private Resources resources;
	/**
	 * Null when no tile is selected; after a deselect, selectedPosition still holds a position,
	 * but this null makes getView show nothing as selected.
	 */
	CommodityCategryBean selectedCategory = null;
	/**
	 * Stays -1 until the first click; after that it holds the last clicked position, even when
	 * that click deselected.
	 */
	int selectedPosition = -1;
	/**
	 * Searched by the click listener to clear the selected state of the previous tile.
	 */
	GridView gridView;
	OnCategorySelectedListener listener;

	public CommodityCategoryAdapter(Context context, GridView gridView,
			List<CommodityCategryBean> data) {
		this.context = context;
		this.gridView = gridView;
		inflater = LayoutInflater.from(this.context);
		categories = data;
		resources = context.getResources();
	}

	public CommodityCategryBean getSelectedCategory() {
		return selectedCategory;
	}

	public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Position 13 gives 13 % 12 = 1, so the tile gets btn_device_bg_02.
	 */
	private int getBackgroundRes(int index) {
		switch (index % 12) {
		case 1:
			return R.drawable.btn_device_bg_02;
		case 2:
			return R.drawable.btn_device_bg_03;
		case 3:
			return R.drawable.btn_device_bg_04;
		case 4:
			return R.drawable.btn_device_bg_05;
		case 5:
			return R.drawable.btn_device_bg_06;
		case 6:
			return R.drawable.btn_device_bg_07;
		case 7:
			return R.drawable.btn_device_bg_08;
		case 8:
			return R.drawable.btn_device_bg_09;
		case 9:
			return R.drawable.btn_device_bg_10;
		case 10:
			return R.drawable.btn_device_bg_11;
		case 11:
			return R.drawable.btn_device_bg_12;
		case 0:
		default:
			return R.drawable.btn_device_bg_01;
		}
	}

	/**
	 * Uses the same index % 12 cycle as getBackgroundRes, so each tile's text color pairs with its
	 * background.
	 */
	private int getTextColorRes(int index) {
		switch (index % 12) {
		case 1:
			return R.color.auth_workorder_type_item_text02;
		case 2:
			return R.color.auth_workorder_type_item_text03;
		case 3:
			return R.color.auth_workorder_type_item_text04;
		case 4:
			return R.color.auth_workorder_type_item_text05;
		case 5:
			return R.color.auth_workorder_type_item_text06;
		case 6:
			return R.color.auth_workorder_type_item_text07;
		case 7:
			return R.color.auth_workorder_type_item_text08;
		case 8:
			return R.color.auth_workorder_type_item_text09;
		case 9:
			return R.color.auth_workorder_type_item_text10;
		case 10:
			return R.color.auth_workorder_type_item_text11;
		case 11:
			return R.color.auth_workorder_type_item_text12;
		case 0:
		default:
			return R.color.auth_workorder_type_item_text01;
		}
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int index) {
		return categories.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_commodity_category,null);
		}
		TextView tvCategory = (TextView) ViewFinder.findView(view,R.id.tv_commodity_category);
		// Set on each bind from the adapter's selection, so a recycled tile does not carry the
		// selection of the tile it last showed and a rebound selected tile keeps its highlight.
		tvCategory.setSelected(selectedCategory != null && position == selectedPosition);
		tvCategory.setBackgroundResource(getBackgroundRes(position));
		// The null check keeps the current text color if no state list is returned.
		ColorStateList stateList = resources.getColorStateList(getTextColorRes(position));
		if (stateList != null) {
			tvCategory.setTextColor(stateList);
		}
		final CommodityCategryBean category = categories.get(position);
		String categoryText = category.categryName;
		String firstLine = "", secondLine = "";
		// A five-character name splits at 5 / 2 = 2, giving two characters on the first line and
		// three on the second; names of one or two characters stay on one line.
		int textLength = categoryText.length();
		// names longer than two characters are split over two lines
		if (textLength > 2) {
			firstLine = categoryText.substring(0, textLength / 2);
			secondLine = categoryText.substring(textLength / 2, textLength);
			tvCategory.setText(firstLine + "\n" + secondLine);
		} else {
			tvCategory.setText(categoryText);
		}
		// The boxed position is the key findViewWithTag uses to find this tile again.
		tvCategory.setTag(position);
		// A new listener is made on each bind so it captures this tile, its category and its
		// position.
		tvCategory.setOnClickListener(new CommodityCategoryClickListener(this, tvCategory, category, position));
		return view;
	}
}

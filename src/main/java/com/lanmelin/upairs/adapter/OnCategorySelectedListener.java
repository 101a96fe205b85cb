/*
 * Callback told a category tile's grid position after each select or deselect click.
 */
package com.lanmelin.upairs.adapter;

public interface OnCategorySelectedListener {
	void onCategorySelected(int position);
}

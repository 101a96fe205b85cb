package com.lanmelin.upairs.widget.waterfall;

import android.view.ContextMenu;
import android.view.View;

/**
 * Extra menu information about the item for which a context menu is shown.
 */
public class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {
	/**
	 * Holds the view, adapter position and row id given here. The fields are public and can be
	 * reassigned.
	 */
	public AdapterContextMenuInfo(View targetView, int position, long id) {
		this.targetView = targetView;
		this.position = position;
		this.id = id;
	}

	/**
	 * The child view for which the context menu is being displayed.
	 */
	public View targetView;

	/**
	 * The position in the adapter for which the context menu is being
	 * displayed.
	 */
	public int position;

	/**
	 * The row id of the item for which the context menu is being displayed.
	 */
	public long id;
}

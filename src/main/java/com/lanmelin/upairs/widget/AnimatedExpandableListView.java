/*
 * Extends the platform expandable list so that expanding or collapsing a group can also go through
 * an AnimatedExpandableListAdapter, which setAdapter requires and links back to this view.
 * expandAnimated and collapseAnimated find the group's row among the attached child views. When
 * that row reaches the list's bottom edge, they use the plain expand or collapse. Otherwise they
 * hand the group, plus a child position when collapsing, to the adapter.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可扩展列表
 */
public class AnimatedExpandableListView extends ExpandableListView {
	private AnimatedExpandableListAdapter adapter;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Constant 300 with no unit stated here; final and package-private, so subclasses cannot
	 * override it.
	 */
	final int getAnimationDuration() {
		return 300;
	}

	/**
	 * 展开组
	 */
	public boolean expandAnimated(int groupPos) {
		// Flat row index counts group and child rows together; -1 means the group has no row in
		// the current flat list.
		int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
		if (groupFlatPos != -1) {
			// Offset from the first visible row gives the index among attached child views, e.g.
			// flat row 12 with first visible row 10 is child 2.
			int childIndex = groupFlatPos - getFirstVisiblePosition();
			if (childIndex < getChildCount()) {
				View v = getChildAt(childIndex);
				// A row already touching the list's bottom edge skips the animated path: the
				// adapter's stored height for the group is reset and the group expands directly.
				if (v.getBottom() >= getBottom()) {
					adapter.resetAnimatedHeight(groupPos);
					return expandGroup(groupPos);
				}
			}
		}
		// Every other case tells the adapter about the group with child position 0 before the list
		// expands it.
		adapter.expandGroup(groupPos, 0);
		return expandGroup(groupPos);
	}

	/**
	 * 收缩列表
	 */
	public boolean collapseAnimated(int groupPos) {
		int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
		if (groupFlatPos != -1) {
			int childIndex = groupFlatPos - getFirstVisiblePosition();
			// A negative or too-large index means the group row is scrolled out of the attached
			// views; that case collapses directly without involving the adapter.
			if (childIndex >= 0 && childIndex < getChildCount()) {
				View v = getChildAt(childIndex);
				if (v.getBottom() >= getBottom()) {
					return collapseGroup(groupPos);
				}
			} else {
				return collapseGroup(groupPos);
			}
		}
		// Checks what the top visible row belongs to: a child of the group being collapsed passes
		// its child position to the adapter (top row is child 4 of this group gives 4), and
		// anything else passes 0.
		int firstVisiblePos = getFirstVisiblePosition();
		long packedPos = getExpandableListPosition(firstVisiblePos);
		int childPos = getPackedPositionChild(packedPos);
		int collapseGroupPos = getPackedPositionGroup(packedPos);
		int statePosition;
		if (childPos != -1 && collapseGroupPos == groupPos) {
			statePosition = childPos;
		} else {
			statePosition = 0;
		}
		// On this path the list's own collapseGroup is not called; the adapter is refreshed and
		// the result is whatever isGroupExpanded reports afterwards.
		adapter.collapseGroup(groupPos, statePosition);
		adapter.notifyDataSetChanged();
		return isGroupExpanded(groupPos);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// The superclass receives any adapter before the type check. Only one implementing
		// AnimatedExpandableListAdapter is kept and linked back to this view. The animated methods
		// dereference this field, so setAdapter must run before them.
		super.setAdapter(adapter);
		if (adapter instanceof AnimatedExpandableListAdapter == false) {
			throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
		} else {
			this.adapter = (AnimatedExpandableListAdapter) adapter;
			this.adapter.setListView(this);
		}
	}

}

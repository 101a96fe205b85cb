/*
 * Reacts to adapter changes in a StaggeredGridView. In incremental mode, a count change drops the
 * last child and rebuilds each column's top and bottom edges from the children still laid out.
 * Otherwise it marks the data changed and clears recycled views, plus layout records when ids are
 * not stable. It also resets to the top when the first item is gone or has moved. Both paths clear
 * the static pending flag, and a relayout is requested.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.database.DataSetObserver;
import android.view.View;

import java.util.Arrays;

class StaggeredDataSetObserver extends DataSetObserver {

	final StaggeredGridView gridView;

	StaggeredDataSetObserver(StaggeredGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onChanged() {
		int oldItemCount = gridView.itemCount;
		gridView.itemCount = gridView.adapter.getCount();

		if (StaggeredGridView.incrementalUpdate) {
			if (oldItemCount != gridView.itemCount) {
				// The last child is removed before sampling, so it no longer counts toward the
				// column edges.
				gridView.removeView(gridView.getChildAt(gridView.getChildCount() - 1));
				int[] columnEdges;
				int i;
				final int childCount = gridView.getChildCount();

				if (childCount > 0) {
					// Repopulate bottoms/tops arrays
					final int columnCount = gridView.colCount;
					// Tops start at MAX_VALUE and bottoms at MIN_VALUE, so the first child seen in
					// a column sets both.
					columnEdges = gridView.itemTops;
					Arrays.fill(columnEdges, Integer.MAX_VALUE);
					columnEdges = gridView.itemBottoms;
					Arrays.fill(columnEdges, Integer.MIN_VALUE);

					// Sample the laid out children for the highest top and
					// lowest bottom of each column.
					for (i = 0; i < childCount; i++) {
						final View child = gridView.getChildAt(i);
						final StaggeredGridView.LayoutParams lp = (StaggeredGridView.LayoutParams) child.getLayoutParams();

						final int top = child.getTop() - gridView.itemMargin;
						final int bottom = child.getBottom();
						final LayoutRecord record = (LayoutRecord) gridView.layoutRecords.get(gridView.firstPosition + i);

						// A child covers columns from column to column+span-1, capped at colCount:
						// column 2 with span 2 and 3 columns covers only column 2.
						final int highestChild = Math.min(columnCount, lp.column + lp.span);
						for (int j = lp.column; j < highestChild; j++) {
							if (top < gridView.itemTops[j]) {
								gridView.itemTops[j] = top;
							}
							if (bottom > gridView.itemBottoms[j]) {
								gridView.itemBottoms[j] = bottom;
							}
						}
					}

					for (i = 0; i < columnCount; i++) {
						if (gridView.itemTops[i] == Integer.MAX_VALUE) {
							// Empty column
							gridView.itemTops[i] = 0;
							gridView.itemBottoms[i] = 0;
						}
					}
				}
				StaggeredGridView.dataChangePending = false;
			}
		} else {
			gridView.dataChanged = true;
			gridView.recycler.clear();

			if (!gridView.hasStableIds) {
				gridView.layoutRecords.clear();
				gridView.recycleAllViews();
				final int columnCount = gridView.colCount;
				for (int i = 0; i < columnCount; i++) {
					// Each column's bottom collapses to its top, so the column reads as empty for
					// the next layout.
					gridView.itemBottoms[i] = gridView.itemTops[i];
				}
			}

			// Reset to top of list
			if (gridView.firstPosition > gridView.itemCount - 1 || gridView.adapter.getItemId(gridView.firstPosition) != gridView.firstAdapterId) {
				gridView.firstPosition = 0;
				Arrays.fill(gridView.itemTops, 0);
				Arrays.fill(gridView.itemBottoms, 0);

				if (gridView.restoreOffsets != null) {
					Arrays.fill(gridView.restoreOffsets, 0);
				}
			}
			StaggeredGridView.dataChangePending = false;
		}
		gridView.requestLayout();
	}

	@Override
	public void onInvalidated() {
	}
}

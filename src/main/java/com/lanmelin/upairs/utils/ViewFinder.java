/*
 * Caches child views by id in a SparseArray kept in the parent view's tag, so repeat lookups skip
 * findViewById.
 */
package com.lanmelin.upairs.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View view, int id) {
		// The parent's tag must be unused or already this cache, or the cast throws
		// ClassCastException.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();

		if (null == holder) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}

		View childView = holder.get(id);
		if (null == childView) {
			childView = view.findViewById(id);
			holder.put(id, childView);
		}

		return (T) childView;
	}

}

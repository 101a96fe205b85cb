package com.lanmelin.upairs.widget.waterfall;

/**
 * Metadata about a particular item as laid out by the StaggeredGridView.
 */
final class LayoutRecord {
	public int top;
	public int bottom;
	
	public int left;
	public int right;
	
	/** The height of the view, in pixels */
	public int height;

	/** The column that this view is laid out into. */
	public int column;

	public long id = -1;

	/**
	 * span must be set before the first nonzero margin, because it fixes the margins array size.
	 */
	public int span;

	public boolean laidOut;

	/**
	 * Margins per column, interleaved pairs [above, below].
	 */
	private int[] margins;

	/**
	 * Ensure that this record has storage allocated for margins.
	 */
	private final void ensureMargins() {
		if (margins == null) {
			// The array is sized once at two ints per column, so span 3 gives 6. Later span
			// changes do not resize it.
			margins = new int[span * 2];
		}
	}

	/**
	 * Gets the margin below the item at the given column-relative index.
	 * 
	 * @param index
	 *            Column-relative index
	 * @return Margin below in pixels
	 */
	public final int getMarginBelow(int index) {
		// Returns 0 until a nonzero margin has been stored. index must be below span.
		return margins == null ? 0 : margins[index * 2 + 1];
	}

	/**
	 * Set the margin above the given column index in pixels.
	 * 
	 * @param index
	 *            Column-relative index
	 * @param margin
	 *            Margin above in pixels
	 */
	public final void setMarginAbove(int index, int margin) {
		// A zero is not stored into an unallocated array, because reads already return 0 then.
		if (margins == null && margin == 0) {
			return;
		}
		ensureMargins();
		margins[index * 2] = margin;
	}

	/**
	 * Set the margin below the given column index in pixels.
	 * 
	 * @param index
	 *            Column-relative index
	 * @param margin
	 *            Margin below in pixels
	 */
	public final void setMarginBelow(int index, int margin) {
		if (margins == null && margin == 0) {
			return;
		}
		ensureMargins();
		margins[index * 2 + 1] = margin;
	}

	@Override
	public String toString() {
		// Margins are printed only once they have been allocated.
		String result = "LayoutRecord{" + "c=" + column + ", id=" + id + " h=" + height + " s=" + span;
		if (margins != null) {
			result += " margins[above, below](";
			for (int i = 0; i < margins.length; i += 2) {
				result += "[" + margins[i] + ", " + (margins[i + 1]) + "]";
			}
			result += ")";
		}
		result += "}";
		return result;
	}
	
}

/*
 * Callback carrying a cart row position and the selection state a tap requests for it.
 */
package com.lanmelin.upairs.adapter;

public interface OnSelectChangeListener {
    void onSelectChanged(int position, boolean state);
}

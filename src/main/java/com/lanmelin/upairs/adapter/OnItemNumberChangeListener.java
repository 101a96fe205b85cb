/*
 * Callback carrying a cart row position and that row's new quantity as a string.
 */
package com.lanmelin.upairs.adapter;

public interface OnItemNumberChangeListener {
    void onItemNumberChanged(int position, String value);
}

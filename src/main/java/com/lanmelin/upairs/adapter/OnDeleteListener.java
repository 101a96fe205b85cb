/*
 * Callback the cart adapter fires with the list position the user confirmed for deletion.
 */
package com.lanmelin.upairs.adapter;

public interface OnDeleteListener {
    void onDelete(int position);
}

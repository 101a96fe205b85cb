/*
 * Links one row's quantity control to the cart adapter. It pairs each new quantity string with the
 * row's captured position for the adapter's OnItemNumberChangeListener, and does nothing while
 * that listener is unset.
 */
package com.lanmelin.upairs.adapter;

import com.lanmelin.upairs.widget.NumberChangeListener;

class ShoppingCartNumberListener implements NumberChangeListener {
    private final int position;
    final ShoppingCartAdapter adapter;

    ShoppingCartNumberListener(ShoppingCartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onNumberChanged(String num) {
        if (this.adapter.numberChangeListener != null) {
            this.adapter.numberChangeListener.onItemNumberChanged(position, num);
        }
    }
}

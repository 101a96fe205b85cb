/*
 * Click handler for one order row's memo area. It passes that row's memo text view, icon and
 * position to ShoppingMultiOrderAdapter.showMemoDialog, so the dialog's confirm button can update
 * them.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

class MemoClickListener implements OnClickListener {
    private final TextView memoText;
    private final ImageView memoIcon;
    /**
     * Position in the adapter's categories list where a confirmed memo is stored.
     */
    private final int position;
    final ShoppingMultiOrderAdapter adapter;

    MemoClickListener(ShoppingMultiOrderAdapter adapter, TextView text, ImageView icon, int position) {
        this.adapter = adapter;
        this.memoText = text;
        this.memoIcon = icon;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showMemoDialog(this.memoText, this.memoIcon, this.position);
    }
}

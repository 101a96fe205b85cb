/*
 * Handles a tap on a cart row's selector, reading the adapter's edit mode at click time. In edit
 * mode it opens the delete dialog for the captured position; otherwise it forwards a selection
 * toggle request.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class ShoppingCartItemClickListener implements OnClickListener {
    private final int position;
    final ShoppingCartAdapter adapter;

    ShoppingCartItemClickListener(ShoppingCartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (this.adapter.editMode) {
            // 展现删除商品对话框
            this.adapter.showDeleteDialog(this.position);
        } else {
            this.adapter.onItemSelectClick(v, this.position);
        }
    }
}

/*
 * Cancel button of the delete confirmation dialog from ShoppingCartAdapter.showDeleteDialog. It
 * only closes the dialog, so no OnDeleteListener is notified and the cart stays as it was.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.widget.CustomDialog;

class DeleteCancelClickListener implements OnClickListener {
    private final CustomDialog dialog;
    final ShoppingCartAdapter adapter;

    DeleteCancelClickListener(ShoppingCartAdapter adapter, CustomDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

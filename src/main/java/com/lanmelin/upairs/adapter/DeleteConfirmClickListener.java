/*
 * Confirm button of the cart's delete dialog. It reports the captured position to the adapter's
 * OnDeleteListener, if one is set, then closes the dialog.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.widget.CustomDialog;

class DeleteConfirmClickListener implements OnClickListener {
    private final CustomDialog dialog;
    private final int position;
    final ShoppingCartAdapter adapter;

    DeleteConfirmClickListener(ShoppingCartAdapter adapter, int position, CustomDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The removal itself is left to the listener; with none registered, the dialog just
        // closes.
        if (this.adapter.deleteListener != null)
            this.adapter.deleteListener.onDelete(position);
        dialog.dismiss();
    }
}

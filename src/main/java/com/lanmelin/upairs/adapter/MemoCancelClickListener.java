/*
 * Cancel button of the memo dialog from ShoppingMultiOrderAdapter.showMemoDialog. It only
 * dismisses the dialog, leaving the order's stored memo and the row text unchanged.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.widget.CustomDialog;

class MemoCancelClickListener implements OnClickListener {
    private final CustomDialog dialog;
    final ShoppingMultiOrderAdapter adapter;

    MemoCancelClickListener(ShoppingMultiOrderAdapter adapter, CustomDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
